/*
 * Builds one list URL from the intent extras, fetches it on a background thread, parses it with
 * BindData and shows the posts in a three-column grid, hiding the loading indicator once they are
 * bound.
 */
package alrotro.movies.app.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alrotro.show.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import alrotro.movies.app.kidapter.MoviesAdapter;
import alrotro.movies.app.model.Constant;
import alrotro.movies.app.model.MoviesModel;
import alrotro.movies.app.ultis.BindData;
import alrotro.movies.app.ultis.Prefs;
import alrotro.movies.app.ultis.RequestUtil;

/**
 * Full list of a category ("id"), of the TV shows ("type" = "tvshow"), or of a search ("url" with
 * the query in "id"), shown as a grid.
 */
public class ListfilmActivity extends AppCompatActivity {

    private RecyclerView rcMovie;
    private AVLoadingIndicatorView aviload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listfilm);
        rcMovie = findViewById(R.id.rcMovie);
        aviload = findViewById(R.id.aviLoad);
        TextView tvTitle = findViewById(R.id.tvTitle);

        String id = getIntent().getStringExtra("id");
        String search = getIntent().getStringExtra("url");
        String url = new Prefs(getApplicationContext()).getString("domain", "https://movies.example/");
        // A search URL wins over the type, and the type over a category: with "url" set and id
        // "paper moon", the request is the domain, then the url extra, then "paper%20moon".
        if (search != null) {
            url = url + search + Uri.encode(id);
        } else if ("tvshow".equals(getIntent().getStringExtra("type"))) {
            url = url + Constant.getTvShow;
        } else {
            url = url + Constant.getCat + Uri.encode(id);
        }
        // The heading shows the raw id, so a search shows the query as typed, e.g. "NIGHT".
        tvTitle.setText(id);

        new RequestUtil().Get(url, new RequestUtil.CallbackRequest() {
            @Override
            public void onSuccess(String results) {
                final ArrayList<MoviesModel> arrayList = new BindData(results).bind();
                // An empty posts array still binds an empty grid and hides the indicator; only an
                // answer BindData can't parse keeps it showing.
                if (arrayList != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Layout manager and adapter are set together on the UI thread, since
                            // this callback runs on RequestUtil's thread.
                            rcMovie.setLayoutManager(new GridLayoutManager(ListfilmActivity.this, 3));
                            rcMovie.setAdapter(new MoviesAdapter(ListfilmActivity.this, arrayList));
                            aviload.hide();
                        }
                    });
                }
            }

            @Override
            public void onFail() {
            }
        });
    }
}
