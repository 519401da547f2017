/*
 * Builds the home screen: onCreate sets full-screen mode and orientation, inflates the layout,
 * calls initView to bind views and apply the stored notice, then reads the stored domain into url
 * and compares the stored version with the installed one to decide on an update dialog. Only when
 * two stored preferences match does control() run. It starts the recent-posts request, fills the
 * genre list, asks every category row, the TV-show row and both ad views to load, and wires search
 * and the Watch button. arrayRecent is shared by the network callback, the page-change listener
 * and the Watch button. initView must run before control() because control() uses the views it
 * binds.
 */
package alrotro.movies.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amsen.par.searchview.AutoCompleteSearchView;
import com.alrotro.show.R;
import com.tmall.ultraviewpager.UltraViewPager;
import com.tmall.ultraviewpager.UltraViewPagerView;
import com.tmall.ultraviewpager.transformer.UltraDepthScaleTransformer;

import java.util.ArrayList;

import alrotro.movies.app.activity.DetailActivity;
import alrotro.movies.app.activity.ListfilmActivity;
import alrotro.movies.app.activity.ProfilesActivity;
import alrotro.movies.app.dialogs.UpdateDialog;
import alrotro.movies.app.kidapter.CategoryAdapter;
import alrotro.movies.app.kidapter.NewAdapter;
import alrotro.movies.app.model.CategoryModel;
import alrotro.movies.app.model.Constant;
import alrotro.movies.app.model.MoviesModel;
import alrotro.movies.app.ultis.BindData;
import alrotro.movies.app.ultis.Prefs;
import alrotro.movies.app.ultis.RequestUtil;
import alrotro.movies.app.views.MoviesViews;
import alrotro.movies.app.views.MyAds;
import alrotro.movies.app.views.TvShowViews;

/**
 * Home screen. It shows a notice and an update prompt driven by stored preferences. When the
 * "alrotro" flag and package-name checks pass, it also loads the recent-posts pager, the genre
 * list and the category rows.
 */
public class MainActivity extends AppCompatActivity {

    private LinearLayout layout_notice;
    private TextView tvNotice;
    private RecyclerView rcGenres;
    private RecyclerView pullLoadMoreRecyclerView;


    /**
     * tvTitle and tvDescription show the recent post under the pager's current item; tvLink shows
     * the stored notice title and opens the stored notice link.
     */
    private TextView tvTitle, tvDescription,tvLink;
    private AutoCompleteSearchView svText;
    private UltraViewPagerView ultraViewpager;
    private UltraViewPager.Orientation gravity_indicator;

    /**
     * Each row is filled in control() through Load with a lowercase slug and a heading, for
     * example rcScifi with "sci-fi" and "Sci-fi movies".
     */
    private MoviesViews rcFamily, rcBollyWood, rcMusic, rcFantasy, rcRomance, rcThriller, rcBest, rc2019;
    private MoviesViews rcAction, rcScifi, rcComedy, rcHorror, rcAnimation;

    private TvShowViews tvShowRecent;

    private FrameLayout btnProfiles;

    private LinearLayout bnWatch;

    private NestedScrollView nsTop;

    private CardView btnWatch;
    /**
     * util sends the GET request in loadRecent and reports back through a
     * RequestUtil.CallbackRequest with onSuccess or onFail.
     */
    private RequestUtil util = new RequestUtil();
    /**
     * This default is replaced in onCreate by the "domain" preference before control() runs, so
     * loadRecent always builds its request from the stored domain, or from this same default when
     * none is stored.
     */
    private String url = "https://movies.example/";

    private LinearLayout tvLoadAds;


    /**
     * Binds every view field, configures the pager, attaches the Profiles and notice-link click
     * handlers, and shows or hides the notice parts from stored preferences; it starts no network
     * work.
     */
    private void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        tvDescription = findViewById(R.id.tvDescription);
        svText = findViewById(R.id.svText);

        ultraViewpager = findViewById(R.id.ultraViewpager);
        // Pages scroll horizontally with a 0.65 multi-screen ratio, looping enabled, an item ratio
        // of 1.0 and a depth-scale transition between pages.
        ultraViewpager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        ultraViewpager.setMultiScreen(0.65f);
        ultraViewpager.setEnableLoop(true);
        ultraViewpager.setItemRatio(1.0);
        ultraViewpager.setPageTransformer(true, new UltraDepthScaleTransformer());

        rcAction = findViewById(R.id.rcAction);
        rcScifi = findViewById(R.id.rcScifi);
        rcComedy = findViewById(R.id.rcComedy);
        rcHorror = findViewById(R.id.rcHorror);
        rcAnimation = findViewById(R.id.rcAnimation);
        rcFamily = findViewById(R.id.rcFamily);

        btnWatch = findViewById(R.id.btnWatch);

        layout_notice = findViewById(R.id.layout_notice);

        rcGenres = findViewById(R.id.rcGenres);

        btnProfiles = findViewById(R.id.btnProfiles);
        btnProfiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ProfilesActivity.class));
            }
        });

        tvNotice = findViewById(R.id.tvNotice);
        nsTop = findViewById(R.id.nsTop);

        //show notice
        String notice = new Prefs(getApplicationContext()).getString("notice", "");
        // An empty stored notice, length 0, hides both the text and its container; setText below
        // still runs, but only with the empty string in that case.
        if (notice.length() < 1) {
            tvNotice.setVisibility(View.GONE);
            layout_notice.setVisibility(View.GONE);
        }
        tvNotice.setText(notice);

        //init Views
        rcBollyWood = findViewById(R.id.rcBollyWood);
        rcMusic = findViewById(R.id.rcMusic);
        rcFantasy = findViewById(R.id.rcFantasy);
        rcRomance = findViewById(R.id.rcRomance);
        rcThriller = findViewById(R.id.rcThriller);

        rcBest = findViewById(R.id.rcBest);
        rc2019 = findViewById(R.id.rc2019);
        tvLink=findViewById(R.id.tvLink);

        String noticeTitle = new Prefs(getApplicationContext()).getString("notice_title", "");
        // The link text uses the same empty test as the notice: an empty "notice_title" hides
        // tvLink, and any other value becomes its text.
        if (noticeTitle.length() < 1) {
            tvLink.setVisibility(View.GONE);
        }else {
            tvLink.setText(noticeTitle);
        }
        tvLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is read again at click time, so the value stored then is used; the test
                // is length > 1, so a one-character link is ignored, unlike the title test above.
                String noticeLink = new Prefs(getApplicationContext()).getString("notice_link", "");
                if (noticeLink.length() > 1) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new Prefs(getApplicationContext()).getString("notice_link", "")));
                    // ActivityNotFoundException is thrown when no installed app can handle the
                    // URI; it is caught and printed, so the click then does nothing.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        tvShowRecent = findViewById(R.id.tvShowRecent);
        // The two ad views are bound here, and control() later calls Load on both.
        adsIn = findViewById(R.id.adsIn);
        ads2 = findViewById(R.id.ads2);
    }

    /**
     * Starts empty and is replaced as a whole by the list parsed in loadRecent; the page-change
     * listener and the Watch button both index it by the pager's current item.
     */
    private ArrayList<MoviesModel> arrayRecent = new ArrayList<>();

    private MyAds adsIn;
    private MyAds ads2;

    private void loadRecent(final Activity activity) {
        util.Get(url + "?json=get_recent_posts&count=5", new RequestUtil.CallbackRequest() {
            @Override
            public void onSuccess(final String results) {
                try {
                    arrayRecent = new BindData(results).bind();
                    if (arrayRecent != null) {

                        try {

                            // runOnUiThread posts the adapter and visibility changes to the main
                            // thread, or runs them at once when the callback is already on it.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ultraViewpager.setAdapter(new NewAdapter(getApplicationContext(), arrayRecent));
                                    // The Watch button is made visible only after the pager
                                    // adapter holds the parsed list.
                                    btnWatch.setVisibility(View.VISIBLE);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request is ignored: the pager keeps no adapter and the Watch button is left
            // as it was.
            @Override
            public void onFail() {

            }
        });
    }


    /**
     * Runs only from onCreate and only after the preference check there passes; it starts the
     * recent-posts load first, then fills the genre list and attaches the pager listener.
     */
    public void control() {
        loadRecent(this);

        getCat();

        ultraViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Title and description come from arrayRecent at getCurrentItem(), not from the
                // position argument passed to this callback.
                tvTitle.setText(arrayRecent.get(ultraViewpager.getCurrentItem()).getTitle());
                tvDescription.setText(arrayRecent.get(ultraViewpager.getCurrentItem()).getDescription());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Every Load call here passes empty callbacks, so a row's success or failure has no effect
        // on this activity.
        rcScifi.Load(this, "sci-fi", "Sci-fi movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });

        // This row uses the slug "cinema" with the heading "Top Rated Movies", so slug and heading
        // differ here, unlike most rows.
        rcBest.Load(this, "cinema", "Top Rated Movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });
        rcAction.Load(this, "action", "Action movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });

        rc2019.Load(this, "2019", "2019 movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });

        rcComedy.Load(this, "comedy", "Comedy movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });

        rcHorror.Load(this, "horror", "Horror movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });

        rcAnimation.Load(this, "animation", "Animation movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });

        rcFamily.Load(this, "family", "Family movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });

        rcBollyWood.Load(this, "bollywood", "Bollywood movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });

        rcMusic.Load(this, "music", "Music movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });

        rcFantasy.Load(this, "fantasy", "Fantasy movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });

        rcRomance.Load(this, "romance", "Romance movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });

        rcThriller.Load(this, "thriller", "Thriller movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });

        // The TV-show row takes the same arguments as the movie rows but uses its own
        // TvShowViews.Callback type.
        tvShowRecent.Load(this, "tvShow", "TV Show", new TvShowViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });

        // Both ad views load with empty callbacks, so an ad that fails to load leaves the rest of
        // the screen unaffected.
        adsIn.Load(this, new MyAds.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });

        ads2.Load(this, new MyAds.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });


        // Submitting a query opens ListfilmActivity with Constant.getSearch as "url" and the raw
        // query as "id"; returning true marks the submit as handled.
        svText.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Intent intent = new Intent(getApplicationContext(), ListfilmActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("url", Constant.getSearch);
                intent.putExtra("id", query);
                startActivity(intent);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Returning true on every change means typing alone triggers nothing; only a
                // submitted query does.
                return true;
            }
        });



        // Copies ten fields of the recent post under the pager's current item into extras for
        // DetailActivity; any exception, including an index past the end of arrayRecent, is caught
        // and printed, so the click then opens nothing.
        btnWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(getApplicationContext(), DetailActivity.class);
                    intent.putExtra("id", arrayRecent.get(ultraViewpager.getCurrentItem()).getId());
                    intent.putExtra("link", arrayRecent.get(ultraViewpager.getCurrentItem()).getLink());
                    intent.putExtra("title", arrayRecent.get(ultraViewpager.getCurrentItem()).getTitle());
                    intent.putExtra("banner", arrayRecent.get(ultraViewpager.getCurrentItem()).getBanner());
                    intent.putExtra("poster", arrayRecent.get(ultraViewpager.getCurrentItem()).getPoster());
                    intent.putExtra("description", arrayRecent.get(ultraViewpager.getCurrentItem()).getDescription());
                    intent.putExtra("views", arrayRecent.get(ultraViewpager.getCurrentItem()).getViews());
                    intent.putExtra("rate", arrayRecent.get(ultraViewpager.getCurrentItem()).getRate());
                    intent.putExtra("quality", arrayRecent.get(ultraViewpager.getCurrentItem()).getQuality());
                    intent.putExtra("type", arrayRecent.get(ultraViewpager.getCurrentItem()).getType());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Builds 22 genre entries whose id is the lowercased title, for example "Sci-fi" becomes
     * "sci-fi" and "Reality-TV" becomes "reality-tv", and shows them in rcGenres; the list is
     * fixed and needs no network.
     */
    public void getCat() {
        final ArrayList<CategoryModel> arrayCat = new ArrayList<>();
        String[] genres = {"Action", "Animation", "Adventure", "Biography", "Bollywood", "Comedy", "Crime",
                "Drama", "Family", "Fantasy", "History", "Horror", "Music", "Musical", "Mystery", "Reality-TV",
                "Romance", "Sci-fi", "Short", "Sport", "Thriller", "Western"};
        for (int i = 0; i < genres.length; i++) {
            CategoryModel cat = new CategoryModel();
            cat.setTitle(genres[i]);
            cat.setId(genres[i].toLowerCase());
            arrayCat.add(cat);
        }

        // control() runs from onCreate on the main thread, so this Runnable executes at once
        // rather than being queued.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The list scrolls horizontally, keeps a fixed size, and has nested scrolling
                // turned off so its scrolling is not passed to an enclosing scroll container.
                rcGenres.setLayoutManager(new LinearLayoutManager(getApplicationContext(),
                        LinearLayoutManager.HORIZONTAL, false));
                CategoryAdapter categoryAdapter = new CategoryAdapter(getApplicationContext(), arrayCat);
                categoryAdapter.notifyDataSetChanged();
                rcGenres.setAdapter(categoryAdapter);
                rcGenres.setHasFixedSize(true);
                rcGenres.setNestedScrollingEnabled(false);
            }
        });

    }


    /**
     * Order matters here: window features come before setContentView, initView before any use of
     * the views, and the domain is read before control() can build request URLs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, which follows below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The isTablet boolean resource selects landscape on tablets and portrait on all other
        // devices.
        if (getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_main);
        initView();

        // Read after initView but before control(), so loadRecent's request uses the stored
        // domain.
        url = new Prefs(getApplicationContext()).getString("domain", "https://movies.example/");

        //version
        try {
            // getPackageInfo can throw when the package is not found; the outer catch prints the
            // error and skips the version check entirely.
            final String installedVersion = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // installedVersion holds the installed versionName and is also the default here, so a
            // missing "version" preference compares equal and no dialog appears. Any stored value
            // that differs, higher or lower, triggers the update dialog.
            final String latestVersion = new Prefs(getApplicationContext()).getString("version", installedVersion);
            // The stored "link" defaults to the empty string and is passed unchanged to the update
            // dialog.
            final String link = new Prefs(getApplicationContext()).getString("link", "");
            try {

                if (!latestVersion.equals(installedVersion)) {
                    // Any exception raised while showing the dialog is caught and dropped without
                    // printing.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                new UpdateDialog().showDialog(MainActivity.this, link);

                            } catch (Exception e) {
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Content loads only when the stored "alrotro" value is exactly "1" and the stored
        // "packagename" equals this app's package name. With the defaults ("0" and ""), control()
        // never runs and the screen keeps only what initView set up.
        if (new Prefs(getApplicationContext()).getString("alrotro", "0").equals("1"))
            if (new Prefs(getApplicationContext()).getString("packagename", "").equals(getPackageName())) {
                control();
            }

    }


}
