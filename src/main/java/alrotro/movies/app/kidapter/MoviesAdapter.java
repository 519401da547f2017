/*
 * Binds movie and show items to grid or list rows, choosing a tablet or phone layout from the
 * isTablet resource boolean. onCreateViewHolder picks the layout, and onBindViewHolder fills the
 * image, badge, title and description from one MoviesModel. It also attaches a tap handler that
 * copies the item's fields into extras for DetailActivity. Both methods test isTablet, so the
 * tablet row gets the banner image and the phone row gets the poster. The list is held by
 * reference, so the caller's later changes show after RecyclerView is notified.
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

import com.bumptech.glide.Glide;
import com.alrotro.show.R;

import java.util.ArrayList;

import alrotro.movies.app.activity.DetailActivity;
import alrotro.movies.app.model.MoviesModel;

public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.ViewHolder> {
    ArrayList<MoviesModel> movieArray = new ArrayList<>();

    private Context context;


    /**
     * The list must not be null, because getItemCount reads its size.
     */
    public MoviesAdapter(Context context, ArrayList<MoviesModel> ar) {
        this.movieArray = ar;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return movieArray.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MoviesModel item = movieArray.get(position);
        // A failure anywhere in this block skips every step after it, including the tap handler,
        // and only prints the stack trace.
        try {
            // Images load only when a poster URL exists; otherwise the view is cleared of a recycled
            // row's image. Tablets load the banner into the same view and enlarge the title text.
            if (item.getPoster() != null) {
                if (context.getResources().getBoolean(R.bool.isTablet)) {
                    Glide.with(this.context).load(item.getBanner()).into(holder.poster);
                    holder.title.setTextSize(18.0f);
                } else {
                    Glide.with(this.context).load(item.getPoster()).into(holder.poster);
                }
            } else {
                Glide.clear(holder.poster);
            }
            // The badge shows only when the item has a quality or an episode count.
            holder.tvEpcount.setVisibility(View.GONE);
            if (item.getQuality() != null) {
                // getType() is dereferenced directly, so an item with a quality but no type throws
                // here, and the outer catch leaves the title and tap handler unbound. For example,
                // a tvshows quality of "Episode 5" loses the word to become " 5" and shows as
                // "Episode  5", with two spaces, while "12" shows as "Episode 12".
                if (item.getType().equals("tvshows")) {
                    holder.tvEpcount.setText("Episode " + item.getQuality().replaceAll("Episode", ""));
                } else {
                    holder.tvEpcount.setText(item.getQuality());
                }
                holder.tvEpcount.setVisibility(View.VISIBLE);
            }
            // This runs after the quality branch, so a non-null episode count replaces the badge
            // text set from the quality.
            if (item.getEpcount() != null) {
                holder.tvEpcount.setText(item.getEpcount());
                holder.tvEpcount.setVisibility(View.VISIBLE);
            }
            if (item.getTitle() != null) {
                // Turns the HTML entity &#8217; into a plain apostrophe. replaceAll takes a regex,
                // but this pattern has no special characters.
                holder.title.setText(item.getTitle().replaceAll("&#8217;", "'"));
            }
            if (item.getDescription() != null) {
                // The description view is missing from a layout that lacks tvDescription, so the
                // lookup gives null; this inner catch swallows that error so that binding
                // continues to the tap handler.
                try {
                    holder.des.setText(item.getDescription());
                } catch (Exception e) {
                }
            }
            // Replaced on each bind, so the handler always refers to the item last bound to this
            // holder.
            holder.container.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    if (item != null) {
                        Intent intent = new Intent(context, DetailActivity.class);
                        // Extras use string keys; epcount is added only when present, so the
                        // receiver sees no key, not a null value, for items without it.
                        intent.putExtra("id", item.getId());
                        intent.putStringArrayListExtra("server", item.getArLink());
                        intent.putExtra("link", item.getLink());
                        intent.putExtra("title", item.getTitle());
                        intent.putExtra("banner", item.getBanner());
                        intent.putExtra("poster", item.getPoster());
                        intent.putExtra("description", item.getDescription());
                        intent.putExtra("views", item.getViews());
                        intent.putExtra("rate", item.getRate());
                        intent.putExtra("type", item.getType());
                        intent.putExtra("quality", item.getQuality());
                        if (item.getEpcount() != null) {
                            intent.putExtra("epcount", item.getEpcount());
                        }
                        // Only the titles list is checked, and the slugs list is sent with it
                        // under "epslug" even if it is null.
                        if(item.getArEpTitle() != null) {
                            intent.putStringArrayListExtra("eptitle", item.getArEpTitle());
                            intent.putStringArrayListExtra("epslug", item.getArEpSlug());
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);

                    }
                }


            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup v;
        // Must pick the same way as onBindViewHolder, which loads the banner only when isTablet is
        // true.
        if (context.getResources().getBoolean(R.bool.isTablet)) {
            v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_items_table, parent, false);
        } else {
            v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_items, parent, false);
        }
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout btnWatch;
        private ViewGroup container;
        private TextView des;
        private ImageView poster;
        private TextView title;
        private TextView tvEpcount;

        public ViewHolder(ViewGroup itemView) {
            super(itemView);
            container = itemView;
            // Both row layouts need these ids; any id missing from a layout leaves its field null.
            poster = itemView.findViewById(R.id.imgBanner);
            title = itemView.findViewById(R.id.tvTitle);
            tvEpcount = itemView.findViewById(R.id.tvEpisode);
            des = itemView.findViewById(R.id.tvDescription);

        }
    }

}
