/*
 * Requests one native ad for the placement and, when it arrives, renders it with the SDK's default
 * view into the layout and reveals the slot; the callback reports which way the load went.
 */
package alrotro.movies.app.ultis;

import android.content.Context;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

/** Loads one Facebook native ad for a placement into its NativeAdLayout. */
public class FacebookNative {
    private final Context context;
    private final NativeAdLayout nativeAdLayout;
    private final View adSlot;
    private final String placementId;

    public FacebookNative(Context context, NativeAdLayout nativeAdLayout, View adSlot, String placementId) {
        this.context = context;
        this.nativeAdLayout = nativeAdLayout;
        this.adSlot = adSlot;
        this.placementId = placementId;
    }

    public void loadNativeAd(final Callback callback) {
        // A new ad object per call, so loading again starts a fresh request.
        final NativeAd nativeAd = new NativeAd(context, placementId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Cleared first so a second successful load replaces the earlier ad instead of
                // stacking it.
                nativeAdLayout.removeAllViews();
                nativeAdLayout.addView(NativeAdView.render(context, nativeAd));
                adSlot.setVisibility(View.VISIBLE);
                callback.onSuccess();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On error the slot keeps its visibility; only the caller hears of it.
                callback.onFail();
            }
        });
        nativeAd.loadAd();
    }

    public interface Callback {
        void onSuccess();

        void onFail();
    }
}
