package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

/** Stand-in for the Google Mobile Ads SDK, which is not served here and is an ad service: no ad is fetched or drawn. */
public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
