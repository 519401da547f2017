/*
 * Pages a ViewPager through movie items, one newspage view per position. instantiateItem inflates
 * the page, loads the banner on tablets or the poster on phones, shows the 1-based position and
 * the item's quality, and adds the page to the container. That same view is returned as the page
 * key, so isViewFromObject compares by identity and destroyItem removes it. Tapping the image
 * opens DetailActivity with the item's fields as extras.
 */
package alrotro.movies.app.kidapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alrotro.show.R;

import java.util.List;

import alrotro.movies.app.activity.DetailActivity;
import alrotro.movies.app.model.MoviesModel;

// Fully qualified: this package has its own PagerAdapter class.
public class NewAdapter extends android.support.v4.view.PagerAdapter {
    /**
     * These view fields are overwritten on every instantiateItem call, so they point only at the
     * most recently built page. The tap handler therefore reads from items and position, not from
     * them.
     */
    ImageView imgBanner;
    ImageView imgPoster;
    ImageView imgShadow;
    Context context;
    TextView tvQuality;
    TextView tvTitle;
    List<MoviesModel> items;

    private static class Item {
        private final int color;

        private Item(int color) {
            this.color = color;
        }
    }

    public NewAdapter(Context context, List<MoviesModel> list) {
        this.context = context;
        this.items = list;
    }

    /**
     * obj is the page view returned by instantiateItem, so it can be removed directly.
     */
    public void destroyItem(@NonNull ViewGroup viewGroup, int position, @NonNull Object obj) {
        viewGroup.removeView((View) obj);
    }

    /**
     * Each item in the list becomes one page.
     */
    public int getCount() {
        return this.items.size();
    }

    @NonNull
    public Object instantiateItem(@NonNull final ViewGroup viewGroup, final int position) {
        View page = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.newspage, viewGroup, false);
        this.imgBanner = page.findViewById(R.id.imgBanner);
        this.imgShadow = page.findViewById(R.id.imgShadow);
        this.tvTitle = page.findViewById(R.id.tvTitle);
        this.tvQuality = page.findViewById(R.id.tvQuality);
        if (this.context.getResources().getBoolean(R.bool.isTablet)) {
            Glide.with(viewGroup.getContext()).load(this.items.get(position).getBanner()).into(this.imgBanner);
        } else {
            Glide.with(viewGroup.getContext()).load(this.items.get(position).getPoster()).into(this.imgBanner);
        }
        // The position is shown as a rank starting at 1, so the page at position 0 shows "1".
        this.tvTitle.setText(String.valueOf(position + 1));
        // Errors from a missing quality view are swallowed, so the page is still added and can be
        // tapped.
        try {
            this.tvQuality.setText(this.items.get(position).getQuality());
        } catch (Exception e) {
        }
        // PagerAdapter requires instantiateItem to add its view to the container itself.
        viewGroup.addView(page);
        // Only the image is clickable, not the whole page.
        this.imgBanner.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(NewAdapter.this.context, DetailActivity.class);
                // The item is looked up again at tap time, so if the list has changed, the item
                // now at that index is used. The id goes out as a String, and no episode extras
                // are sent from here.
                intent.putExtra("id", String.valueOf(NewAdapter.this.items.get(position).getId()));
                intent.putStringArrayListExtra("server", NewAdapter.this.items.get(position).getArLink());
                intent.putExtra("link", NewAdapter.this.items.get(position).getLink());
                intent.putExtra("title", NewAdapter.this.items.get(position).getTitle());
                intent.putExtra("banner", NewAdapter.this.items.get(position).getBanner());
                intent.putExtra("poster", NewAdapter.this.items.get(position).getPoster());
                intent.putExtra("description", NewAdapter.this.items.get(position).getDescription());
                intent.putExtra("views", NewAdapter.this.items.get(position).getViews());
                intent.putExtra("type", NewAdapter.this.items.get(position).getType());
                intent.putExtra("rate", NewAdapter.this.items.get(position).getRate());
                intent.putExtra("quality", NewAdapter.this.items.get(position).getQuality());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                NewAdapter.this.context.startActivity(intent);
            }
        });
        return page;
    }

    public boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
        // Identity works because instantiateItem returns the page view itself as the key.
        return view == obj;
    }
}
