package com.google.ads.consent;

import android.content.Context;

/**
 * Stand-in for the Google consent SDK, which is not served here. No consent server is reached, so
 * the user's location is unknown.
 */
public class ConsentInformation {
    private static ConsentInformation instance;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }
}
