package com.google.ads.mediation.admob;

/** Stand-in for the Google Mobile Ads SDK, which is not served here and is an ad service: no ad is fetched or drawn. Named only as the key of a request's network extras. */
public class AdMobAdapter {
}
