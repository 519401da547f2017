/*
 * Shows a list of categories as rows built from layout_category, each showing the category's
 * title. onCreateViewHolder inflates a row, ViewHolder caches its views, and onBindViewHolder
 * fills the title and attaches a tap handler. A tap opens ListfilmActivity with the tapped
 * category's id. The adapter keeps the caller's list rather than a copy, so changes the caller
 * makes to that list appear once RecyclerView is notified.
 */
package alrotro.movies.app.kidapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrotro.show.R;

import java.util.ArrayList;

import alrotro.movies.app.activity.ListfilmActivity;
import alrotro.movies.app.model.CategoryModel;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    /*Lấy theo Category*/
    ArrayList<CategoryModel> themeData = new ArrayList<>();

    private Context context;


    public CategoryAdapter(Context context, ArrayList<CategoryModel> themeData) {
        this.themeData = themeData;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return themeData.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final CategoryModel item = themeData.get(position);
        // Any exception while binding is printed and swallowed, which can leave the row without a
        // title or a tap handler.
        try {
            holder.title.setText(item.getTitle());
            holder.container.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(context, ListfilmActivity.class);
                    // The listener captures the item from bind time, and a later bind of this
                    // holder replaces it.
                    intent.putExtra("id", item.getId());

                    // A new task is requested because the stored context may not be an Activity,
                    // and starting an activity from a non-Activity context needs this flag.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; the cast needs the
        // layout's root to be a ViewGroup.
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_category, parent, false);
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
            // The whole row is the tap target.
            container = itemView;
            poster = itemView.findViewById(R.id.imgbanner);
            title = itemView.findViewById(R.id.tvTitle);
        }
    }

}
