/*
 * Shows stream choices as rows built from layout_stream, each showing a CategoryModel title. Taps
 * pass the row's CategoryModel to the OnItemClickListener given to the constructor, which decides
 * what happens. onCreateViewHolder inflates a row, ViewHolder caches its title view, and
 * onBindViewHolder sets the text and the tap handler.
 */
package alrotro.movies.app.kidapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrotro.show.R;

import java.util.ArrayList;

import alrotro.movies.app.model.CategoryModel;

public class StreamAdapter extends RecyclerView.Adapter<StreamAdapter.ViewHolder> {
    ArrayList<CategoryModel> themeData = new ArrayList<>();

    private Context context;
    /**
     * Called on each row tap; a null listener throws at tap time, outside the try in
     * onBindViewHolder.
     */
    OnItemClickListener listener;


    public StreamAdapter(Context context, ArrayList<CategoryModel> themeData, OnItemClickListener listener) {
        this.themeData = themeData;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return themeData.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final CategoryModel item = themeData.get(position);
        // Errors while binding are printed and swallowed, leaving the row partly bound.
        try {
            holder.title.setText(item.getTitle());
            holder.container.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Passes the item captured at the last bind of this holder.
                    listener.onItemClick(item);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // layout_stream must provide tvTitle, or title stays null and binding fails inside the
        // try.
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_stream, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout btnWatch;
        private TextView des;
        private ViewGroup container;
        private ImageView poster;
        private TextView title;

        public ViewHolder(ViewGroup itemView) {
            super(itemView);
            container = itemView;
            poster = itemView.findViewById(R.id.imgbanner);
            title = itemView.findViewById(R.id.tvTitle);
        }
    }

    /**
     * The caller implements this to act on the chosen stream entry.
     */
    public interface OnItemClickListener{
        void onItemClick(CategoryModel items);
    }
}
