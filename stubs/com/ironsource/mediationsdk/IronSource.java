package com.ironsource.mediationsdk;

import android.app.Activity;

/** Stand-in for the IronSource ad SDK, which is not served here: it takes the lifecycle calls and does nothing. */
public class IronSource {
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
