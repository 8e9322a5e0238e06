/*
 * Keeps at most one app-open ad loaded and shows it when the app's first activity starts, counting
 * started activities to tell a return to the foreground from a move between screens. fetchAd skips
 * while an ad is held or a request is out, so requests never overlap. A show takes the ad out of
 * its field first, and the dismissal or failure callback then fetches the next one. isShowingAd
 * blocks a second show while one is on screen. The constructor registers for lifecycle callbacks
 * and starts the first load, so only activity starts after construction are counted.
 */
package com.cyvonix.friendshippoems;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Loads an app-open ad and shows it over the app's activity each time the app comes to the
 * foreground, one at a time; a dismissal loads the next.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "AppOpenManager";
    private final Application application;
    private AppOpenAd appOpenAd;
    private boolean isLoading;
    private boolean isShowingAd;
    private int startedActivities;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    private void fetchAd() {
        // Skipping when an ad is held or on its way makes repeated calls from every foregrounding
        // harmless.
        if (appOpenAd != null || isLoading) {
            return;
        }
        isLoading = true;
        AppOpenAd.load(application, MyApplication.AD_UNIT_ID_OPEN_AD, new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        isLoading = false;
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // The next foregrounding tries again.
                        isLoading = false;
                    }
                });
    }

    private void showAdIfAvailable(Activity activity) {
        // When nothing can be shown now, a fetch is still asked for so the next foregrounding has
        // an ad.
        if (isShowingAd || appOpenAd == null) {
            fetchAd();
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                Log.d(TAG, "App open ad shown.");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                isShowingAd = false;
                fetchAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                isShowingAd = false;
                fetchAd();
            }
        });
        isShowingAd = true;
        AppOpenAd shown = appOpenAd;
        // The field is cleared before show, so the fetchAd in the dismissal or failure callback
        // does not find the used ad and skip its load.
        appOpenAd = null;
        shown.show(activity);
    }

    /**
     * The post-increment compares the old count: going from 0 to 1, as on a restart after every
     * activity stopped, is a foregrounding, while going from 1 to 2 on opening a second screen is
     * not.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        // The first started activity brings the app to the foreground.
        if (startedActivities++ == 0) {
            showAdIfAvailable(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Matches each start, so the count returns to 0 only once every started activity has
        // stopped.
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
