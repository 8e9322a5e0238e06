package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK, which is not served here and is an ad service: no ad is fetched or drawn. The stand-in's loads never fail, so nothing makes one. */
public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
