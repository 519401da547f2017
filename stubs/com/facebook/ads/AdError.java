package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK, an ad service that is not rebuilt here. */
public class AdError {
    public static final AdError NO_FILL = new AdError();
}
