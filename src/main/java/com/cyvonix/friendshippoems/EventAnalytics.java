package com.cyvonix.friendshippoems;

import android.content.Context;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * Records the app's events through Flurry: the category names the event, the action and label are
 * its parameters.
 */
public class EventAnalytics {

    private static final String TAG = "EventAnalytics";

    public EventAnalytics(Context context) {
    }

    /**
     * Every caller passes false for both flags, and none of them needs either, so they are taken
     * and not acted on.
     */
    public void trackEvent(String category, String action, String label, boolean flag1, boolean flag2) {
        Map<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("label", label);
        FlurryEventRecordStatus status = FlurryAgent.logEvent(category, params);
        Log.d(TAG, category + " " + params + ": " + status);
    }
}
