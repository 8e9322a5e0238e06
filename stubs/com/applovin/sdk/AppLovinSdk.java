package com.applovin.sdk;

import android.content.Context;

/** Stand-in for the AppLovin ad SDK, an ad service: it takes the start-up call and does nothing. */
public class AppLovinSdk {
    public static void initializeSdk(Context context) {
    }
}
