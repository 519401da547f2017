/*
 * Builds a standard-size banner from the unit id in resources, puts it in the container only once
 * it has loaded, and reports loaded, failed and closed to the callback.
 */
package alrotro.movies.app.ultis;

import android.content.Context;
import android.widget.LinearLayout;

import com.alrotro.show.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/** Loads one Google banner ad into a container. */
public class GoogleBannerADs {

    public void Load(Context context, final LinearLayout container, final Callback callback) {
        final AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(context.getString(R.string.google_banner));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Clearing first keeps one banner in the container even when Load is called again.
                container.removeAllViews();
                container.addView(adView);
                callback.OnSuccess();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The container keeps whatever it held before.
                callback.OnFail();
            }

            @Override
            public void onAdClosed() {
                callback.onClose();
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    public interface Callback {
        void OnSuccess();

        void OnFail();

        void onClose();
    }
}
