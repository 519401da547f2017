package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Facebook Audience Network SDK, an ad service that is not rebuilt here. No ad
 * ever loads here, so the rendered ad is an empty layout.
 */
public class NativeAdView {

    public static View render(Context context, NativeAd nativeAd) {
        return new NativeAdLayout(context);
    }
}
