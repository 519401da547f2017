package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads, an ad service that is not rebuilt here. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize();
}
