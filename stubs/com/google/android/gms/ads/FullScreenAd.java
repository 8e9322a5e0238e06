package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Google Mobile Ads SDK, which is not served here and is an ad service: no ad is fetched or drawn.
 * What the stand-in's full-screen ads share: loads answer later on the main thread, never inside
 * the load call, and a shown ad reports shown, then dismissed, to its callback. An expired ad
 * reports every show of it as failed; only a test's own call to {@link #expireNextShown()} expires one.
 */
public abstract class FullScreenAd {

    private static boolean expireNext;
    private boolean expired;
    private FullScreenContentCallback fullScreenContentCallback;

    /** The next ad shown has expired, so that show and every later one of it fail. */
    public static void expireNextShown() {
        expireNext = true;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Hands the loaded ad to its callback later on the main thread. */
    public static <T> void deliver(final AdLoadCallback<T> callback, final T ad) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded(ad);
            }
        });
    }

    /** Shown, then whatever the viewer earned, then dismissed, each in its own turn of the main loop. */
    protected void present(final Runnable whileShown) {
        final FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback == null) {
            return;
        }
        expired |= expireNext;
        expireNext = false;
        if (expired) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onAdFailedToShowFullScreenContent(new AdError("The ad has expired."));
                }
            });
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onAdShowedFullScreenContent();
            }
        });
        if (whileShown != null) {
            post(whileShown);
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
