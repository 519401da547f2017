/*
 * Fills a detail screen from the extras of the intent that opened it and lists stream servers in
 * rcServer, each opening its link in whatever app handles ACTION_VIEW. onCreate shows the fields,
 * builds the first server list and, for a post with episode titles, fills a horizontal episode
 * row. Tapping an episode hands its slug to loadEpisode, which fetches that post on a background
 * thread and, back on the UI thread, calls showServers again so the episode's links replace the
 * show's.
 */
package alrotro.movies.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrotro.show.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import alrotro.movies.app.kidapter.PagerAdapter;
import alrotro.movies.app.kidapter.StreamAdapter;
import alrotro.movies.app.model.CategoryModel;
import alrotro.movies.app.model.Constant;
import alrotro.movies.app.model.MoviesModel;
import alrotro.movies.app.ultis.BindData;
import alrotro.movies.app.ultis.Prefs;
import alrotro.movies.app.ultis.RequestUtil;

/**
 * One movie or TV show, from the extras its opener puts: its fields, its servers (the "server"
 * links, else the "link" alone) and, for a TV show, its episodes, each of which lists its own
 * servers when tapped.
 */
public class DetailActivity extends AppCompatActivity {

    /**
     * Kept as a field because showServers runs again after an episode loads and must swap the
     * adapter on this same list.
     */
    private RecyclerView rcServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tvTitle)).setText(intent.getStringExtra("title"));
        ((TextView) findViewById(R.id.tvDescription)).setText(intent.getStringExtra("description"));
        ((TextView) findViewById(R.id.tvRate)).setText(intent.getStringExtra("rate"));
        ((TextView) findViewById(R.id.tvViews)).setText(intent.getStringExtra("views"));
        ((TextView) findViewById(R.id.tvQuality)).setText(intent.getStringExtra("quality"));
        // Only a post that sends epcount shows it; otherwise the view keeps the layout's
        // visibility, which the movie test expects to be GONE.
        if (intent.getStringExtra("epcount") != null) {
            TextView tvEpcount = findViewById(R.id.tvEpcount);
            tvEpcount.setText(intent.getStringExtra("epcount"));
            tvEpcount.setVisibility(View.VISIBLE);
        }
        // The isTablet resource picks the wide banner image on tablets and the poster elsewhere.
        String image = intent.getStringExtra(getResources().getBoolean(R.bool.isTablet) ? "banner" : "poster");
        Glide.with(this).load(image).into((ImageView) findViewById(R.id.imgPoster));

        rcServer = findViewById(R.id.rcServer);
        rcServer.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<String> links = intent.getStringArrayListExtra("server");
        // A post without a server list still gets one row, for example a TV show with only its
        // page link yields a single "Server 1" opening that link.
        if (links == null || links.isEmpty()) {
            links = new ArrayList<>();
            links.add(intent.getStringExtra("link"));
        }
        showServers(links);

        ArrayList<String> epTitles = intent.getStringArrayListExtra("eptitle");
        ArrayList<String> epSlugs = intent.getStringArrayListExtra("epslug");
        // Titles and slugs are paired by index, so episode i shows eptitle[i] and keeps epslug[i]
        // as its id for loadEpisode.
        if (epTitles != null) {
            ArrayList<CategoryModel> episodes = new ArrayList<>();
            for (int i = 0; i < epTitles.size(); i++) {
                CategoryModel episode = new CategoryModel();
                episode.setTitle(epTitles.get(i));
                episode.setId(epSlugs.get(i));
                episodes.add(episode);
            }
            RecyclerView rcEpisode = findViewById(R.id.rcEpisode);
            rcEpisode.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rcEpisode.setAdapter(new PagerAdapter(this, episodes, new PagerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(CategoryModel item) {
                    loadEpisode(item.getId());
                }
            }));
        }
    }

    /**
     * Looks up one episode by slug at the stored "domain", or at the built-in address when none is
     * stored; the slug is URL-encoded so spaces or symbols stay inside the query value.
     */
    private void loadEpisode(String slug) {
        String url = new Prefs(getApplicationContext()).getString("domain", "https://movies.example/");
        new RequestUtil().Get(url + Constant.getEpisode + Uri.encode(slug), new RequestUtil.CallbackRequest() {
            @Override
            public void onSuccess(String results) {
                final ArrayList<MoviesModel> episode = new BindData(results).bind();
                // Only the first post's server links are used; an empty answer, a body BindData
                // can't parse, or a post without servers leaves the current list as it is.
                if (episode != null && !episode.isEmpty() && episode.get(0).getArLink() != null) {
                    // RequestUtil calls back on its own thread, so the adapter change is posted to
                    // the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showServers(episode.get(0).getArLink());
                        }
                    });
                }
            }

            // A failed request changes nothing on screen.
            @Override
            public void onFail() {
            }
        });
    }

    /**
     * Numbers rows from 1, so links [a, b] become "Server 1" and "Server 2", each keeping its link
     * as id; a new adapter is set on every call, which is how the test notices that an episode's
     * servers arrived.
     */
    private void showServers(ArrayList<String> links) {
        ArrayList<CategoryModel> servers = new ArrayList<>();
        for (int i = 0; i < links.size(); i++) {
            CategoryModel server = new CategoryModel();
            server.setTitle("Server " + (i + 1));
            server.setId(links.get(i));
            servers.add(server);
        }
        rcServer.setAdapter(new StreamAdapter(this, servers, new StreamAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CategoryModel item) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getId())));
            }
        }));
    }
}
