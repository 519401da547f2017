/*
 * Shows one horizontal row of movies for a category. Each constructor inflates the row layout.
 * Load then sets the title, wires the More button and starts request. request fetches the category
 * list, parses it with BindData and fills the RecyclerView on the activity's UI thread. The
 * Callback passed to Load learns whether fetching and parsing worked, and the loading indicator is
 * hidden only once a list has been attached.
 */
package alrotro.movies.app.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrotro.show.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import alrotro.movies.app.activity.ListfilmActivity;
import alrotro.movies.app.kidapter.MoviesAdapter;
import alrotro.movies.app.model.Constant;
import alrotro.movies.app.model.MoviesModel;
import alrotro.movies.app.ultis.BindData;
import alrotro.movies.app.ultis.Prefs;
import alrotro.movies.app.ultis.RequestUtil;

public class MoviesViews extends RelativeLayout
{
    private Context mcontext;
    private LayoutInflater mInflater;
    private View view_movies;
    private RecyclerView rcMovie;
    private TextView tvTitle,btnMore;
    AVLoadingIndicatorView aviload;
  LinearLayout nativeAdContainer;
    /**
     * Replaced by the parsed result of each successful request, and the adapter built on the UI
     * thread receives this same list.
     */
    private ArrayList<MoviesModel> arrayList=new ArrayList<>();
    String url;
    public MoviesViews(Context context) {
        super(context);
        this.mcontext = context;
        mInflater = LayoutInflater.from(context);
        initView(null);
    }

    public MoviesViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mcontext = context;
        mInflater = LayoutInflater.from(context);
        initView(attrs);
    }

    public MoviesViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mcontext = context;
        mInflater = LayoutInflater.from(context);
        initView(attrs);
    }
    /**
     * A RequestUtil failure, a null parse result and any exception while parsing or posting all
     * end in callback.onFail.
     */
    private void request(final Activity activity, final String id,final Callback callback) {
// A saved "domain" preference replaces the default base URL, and the chosen base is also kept in
// the url field.
url=new Prefs(activity).getString("domain","https://movies.example/");
        // The id is appended without encoding, so for id "7" the query ends in "7&count=15" and
        // any id text is sent as given.
        new RequestUtil().Get(url + Constant.getCat + id+"&count=15", new RequestUtil.CallbackRequest() {
            @Override
            public void onFail() {
                callback.onFail();
            }

            @Override
            public void onSuccess(final String data) {
                try {
                    // onSuccess is reported once the data is parsed. A null result leaves the row
                    // empty with the loading indicator still visible, and reports onFail.
                    arrayList = new BindData(data).bind();
                    if (arrayList != null) {
                        // This fires before the Runnable posted below has attached the adapter, so
                        // the caller cannot rely on the list being visible yet.
                        callback.onSuccess();
                        try {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Each successful load sets a new horizontal, non-reversed
                                    // layout manager, replacing any earlier one.
                                    rcMovie.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                                    MoviesAdapter adapter = new MoviesAdapter(getContext(), arrayList);
                                    rcMovie.setAdapter(adapter);
                                  adapter.notifyDataSetChanged();
                                    aviload.hide();
                                }
                            });
                        }catch (Exception e)
                        {   callback.onFail();}
                    } else {
                        callback.onFail();
                    }
                }catch (Exception e)
                {
                    callback.onFail();
                }
            }
        });
  }

    /**
     * The catch only sees exceptions thrown while starting the request or setting up the views,
     * not failures reported later through the callback.
     */
    public void Load(final Activity activity,final String id,final String title,final Callback callback)
    {
        try {
            request(activity,id,callback);
            tvTitle.setText(title);
            btnMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent viewPostIntent = new Intent(getContext(), ListfilmActivity.class);
                    viewPostIntent.putExtra("id", id);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work from the view's context even
                    // when that context is not an Activity.
                    viewPostIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(viewPostIntent);
                }
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Called from every constructor, so rcMovie, tvTitle, btnMore and aviload are found before
     * Load can use them, and the layout is attached to this view.
     */
    public void initView(AttributeSet attrs) {
        view_movies = mInflater.inflate(R.layout.layout_movies_view, this, true);
        rcMovie = view_movies.findViewById(R.id.rcMovie);
        tvTitle = view_movies.findViewById(R.id.tvTitle);
        btnMore = view_movies.findViewById(R.id.btnMore);
        aviload=view_movies.findViewById(R.id.aviLoad);

    }

    public interface Callback
    {
        void onSuccess();
        void onFail();

    }
}
