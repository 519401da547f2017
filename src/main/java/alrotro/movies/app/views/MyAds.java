/*
 * Shows a single in-app ad. Each constructor inflates the ad layout and finds its views, then Load
 * fetches an ad description from Constant.getAds. A long enough response is parsed on the UI
 * thread as a JSON object. Its icon and thumb fields load images through Glide, its title,
 * description and ctatitle fields fill text views, and packagename sets a click handler on the
 * install area. The Callback passed to Load learns whether an ad was filled in.
 */
package alrotro.movies.app.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alrotro.show.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import alrotro.movies.app.model.Constant;
import alrotro.movies.app.model.MoviesModel;
import alrotro.movies.app.ultis.RequestUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAds extends RelativeLayout
{
    private Context mcontext;
    private LayoutInflater mInflater;
    private View view_ads;
    private RecyclerView rcMovie;
    private TextView tvTitle,tvDes,ctaBtn;
    private LinearLayout btnInstallAD;
    private ImageView iconAd,bannerAD;
    AVLoadingIndicatorView aviload;
  LinearLayout nativeAdContainer;
    private ArrayList<MoviesModel> arrayList=new ArrayList<>();
    String url;
    /**
     * Each constructor stores the context and inflater before calling initView, because initView
     * inflates with mInflater.
     */
    public MyAds(Context context) {
        super(context);
        this.mcontext = context;
        mInflater = LayoutInflater.from(context);
        initView(null);
    }

    public MyAds(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mcontext = context;
        mInflater = LayoutInflater.from(context);
        initView(attrs);
    }

    public MyAds(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mcontext = context;
        mInflater = LayoutInflater.from(context);
        initView(attrs);
    }
    /**
     * The URL is Constant.getAds as it stands, with no preference-based domain or added parameter.
     */
    private void request(final Activity activity,final Callback callback) {

        new RequestUtil().Get(Constant.getAds, new RequestUtil.CallbackRequest() {
            @Override
            public void onSuccess(final String data) {
                try {
                    // A response of 100 characters or fewer counts as "no ad". Nothing is shown,
                    // and onFail is called.
                    if(data!=null && data.length()>100) {
                        // Parsing and view updates are posted to the UI thread, which then calls
                        // onSuccess, or onFail when the response is no JSON object.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject = new JSONObject(data);
                                    // Each field has its own try block, so a missing key makes
                                    // getString throw, which is logged and skips only that field.
                                    // For example, a response with title and description but no
                                    // icon fails the icon step, still sets both texts, and still
                                    // reaches onSuccess.
                                    try {
                                        if (jsonObject.getString("icon") != null) {
                                            if (iconAd != null) {
                                                // Glide loads the icon URL into iconAd, and the next
                                                // block fills bannerAD from thumb the same way.
                                                Glide.with(getContext()).load(jsonObject.getString("icon")).into(iconAd);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        if (jsonObject.getString("thumb") != null) {
                                            if (bannerAD != null) {
                                                Glide.with(getContext()).load(jsonObject.getString("thumb")).into(bannerAD);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        if (jsonObject.getString("title") != null) {
                                            if (tvTitle != null) {
                                                tvTitle.setText(jsonObject.getString("title"));
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        if (jsonObject.getString("description") != null) {
                                            if (tvDes != null) {
                                                tvDes.setText(jsonObject.getString("description"));
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        if (jsonObject.getString("ctatitle") != null) {
                                            if (ctaBtn != null) {
                                                ctaBtn.setText(jsonObject.getString("ctatitle"));
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        // The value is read once into a final local so the click
                                        // listener can still use it after this method returns.
                                        final String pack = jsonObject.getString("packagename");
                                        if (pack != null) {
                                            if (btnInstallAD != null) {
                                                btnInstallAD.setOnClickListener(new OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                                        // The packagename text is parsed as a URI exactly as
                                                        // given, so a click opens whatever ACTION_VIEW
                                                        // resolves that URI to.
                                                        i.setData(Uri.parse(pack));
                                                        // The listener holds the activity passed to Load and
                                                        // starts the intent from it.
                                                        activity.startActivity(i);
                                                    }
                                                });
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Reached whenever the response parsed as a JSON object, even
                                    // if every field above failed and nothing was filled in.
                                    callback.onSuccess();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    callback.onFail();
                                }
                            }
                        });
                    } else {
                        callback.onFail();
                    }
                }catch (Exception e)
                {
                    // Reached only if posting to the UI thread throws. Parse errors inside the
                    // posted Runnable do not get here.
                    callback.onFail();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                // A network-level failure from RequestUtil is passed on unchanged, and no retry is
                // made.
                callback.onFail();
            }
        });
  }

    /**
     * Only starts request, and the catch sees exceptions thrown while starting it, never the later
     * outcome that arrives through callback.
     */
    public void Load(final Activity activity,final Callback callback)
    {
        try {
            request(activity,callback);


        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Runs from every constructor, before Load can be called.
     */
    public void initView(AttributeSet attrs) {
        // The lookups below may return null if the layout lacks an id. request checks each view
        // for null before using it.
        view_ads = mInflater.inflate(R.layout.layout_ad_inapp, this, true);
        rcMovie = view_ads.findViewById(R.id.rcMovie);
        tvTitle = view_ads.findViewById(R.id.tvTitleAD);
        tvDes = view_ads.findViewById(R.id.tvDescriptionAD);
        ctaBtn = view_ads.findViewById(R.id.ctaBtn);
        btnInstallAD = view_ads.findViewById(R.id.btnInstallAD);
        iconAd=view_ads.findViewById(R.id.imgIconAD);
        bannerAD=view_ads.findViewById(R.id.imgBannerAD);

    }

    /**
     * onSuccess is only called from inside the Runnable on the activity's UI thread. onFail can
     * also be called directly from RequestUtil's callback or from the short-response branch.
     */
    public interface Callback
    {
        void onSuccess();
        void onFail();

    }
}
