/*
 * A compound view that shows a titled, horizontally scrolling row of TV shows loaded from a
 * server. The constructors inflate the layout through initView, which looks up the child views
 * that Load and request later use. Load sets the title, makes the more button open the full list,
 * and starts request. request builds the URL from a stored domain, parses the JSON reply, and sets
 * up the list and hides the loading indicator on the UI thread. Callers learn the outcome through
 * Callback.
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

public class TvShowViews extends RelativeLayout {

    AVLoadingIndicatorView aviload;
    LinearLayout nativeAdContainer;
    String url;
    private TextView btnMore;
    private TextView tvTitle;
    private View view_movies;
    private Context mcontext;
    private RecyclerView rcMovie;
    private LayoutInflater mInflater;
    /**
     * Replaced by each parsed reply, and the adapter is then built on that new list.
     */
    private ArrayList<MoviesModel> arrayList = new ArrayList<>();

    public TvShowViews(Context context) {
        super(context);
        this.mcontext = context;
        mInflater = LayoutInflater.from(context);
        // There are no XML attributes when the view is created in code, so null is passed.
        initView(null);
    }

    public TvShowViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mcontext = context;
        mInflater = LayoutInflater.from(context);
        initView(attrs);
    }

    public TvShowViews(Context context, AttributeSet attrs, int defStyles) {
        super(context, attrs, defStyles);
        this.mcontext = context;
        mInflater = LayoutInflater.from(context);
        initView(attrs);
    }


    /**
     * The count is fixed at 15, so with the default domain the URL is that domain, then
     * Constant.getTvShow, then "&count=15".
     */
    private void request( final Activity activity, String id,final Callback callback) {
        // Reads the domain stored under "domain" and uses the default when none is saved. It also
        // keeps the result in the url field.
        url = new Prefs(activity).getString("domain","https://movies.example/");

        new RequestUtil().Get(url + Constant.getTvShow + "&count="+15, new RequestUtil.CallbackRequest() {
            @Override
            public void onFail() {
                // A network failure goes straight to the caller, and the loading indicator stays
                // visible.
                callback.onFail();
            }

            @Override
            public void onSuccess(String json) {
                try {
                    // onSuccess fires once the JSON is parsed. A null result reports onFail, and
                    // the loading indicator stays visible.
                    arrayList = new BindData(json).bind();
                    if(arrayList != null) {
                        // This runs before the list is filled, because the adapter is set later in
                        // a runnable on the UI thread.
                        callback.onSuccess();
                        try {
                            // View changes have to happen on the UI thread. runOnUiThread runs the
                            // block at once if it is already there, and posts it otherwise.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    rcMovie.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                                    MoviesAdapter moviesAdapter = new MoviesAdapter(getContext(), arrayList);
                                    rcMovie.setAdapter(moviesAdapter);
                                    moviesAdapter.notifyDataSetChanged();
                                    // This is the only place the indicator is hidden.
                                    aviload.hide();
                                }
                            });
                        }catch (Exception e){
                            callback.onFail();
                            e.printStackTrace();
                        }
                    } else {
                        callback.onFail();
                    }
                }catch (Exception e){
                    callback.onFail();
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * request starts before the title and button are set. Any exception here is only printed, so
     * the callback is not told about it.
     */
    public void Load(final Activity activity, final String id,String title, final Callback callback){
        try {
            request( activity,id,callback);
            tvTitle.setText(title);

            btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ListfilmActivity.class);
                    // The id and the "tvshow" type tell ListfilmActivity which list to open.
                    intent.putExtra("id", id);
                    intent.putExtra("type", "tvshow");
                    // Lets startActivity work even when the view's context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
            });

        }catch (Exception e){e.printStackTrace();}

    }

    public void initView(AttributeSet attrs) {
        // With attachToRoot true, inflate returns this view itself, so view_movies is the root the
        // children are found in.
        view_movies = mInflater.inflate(R.layout.layout_movies_view, this, true);
        rcMovie = view_movies.findViewById(R.id.rcMovie);
        tvTitle = view_movies.findViewById(R.id.tvTitle);
        btnMore = view_movies.findViewById(R.id.btnMore);
        aviload=view_movies.findViewById(R.id.aviLoad);
    }

    /**
     * onSuccess fires after a non-null parse. onFail fires on a network failure, on a null parse
     * result, or when an exception is caught in request.
     */
    public interface Callback{
        void onSuccess();
        void onFail();
    }


}
