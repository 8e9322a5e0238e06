package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Stand-in for the Google Mobile Ads SDK, which is not served here and is an ad service: no ad is fetched or drawn.
 * Nobody watches a stand-in's ad: a show grants its reward only after a test's own call to
 * {@link #earnRewardOnNextShow()}, and that call covers one show.
 */
public class RewardedAd extends FullScreenAd {
    private static boolean earnReward;

    public static void earnRewardOnNextShow() {
        earnReward = true;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        deliver(callback, new RewardedAd());
    }

    public void show(Activity activity, final OnUserEarnedRewardListener listener) {
        final boolean earned = earnReward;
        earnReward = false;
        present(!earned ? null : new Runnable() {
            @Override
            public void run() {
                listener.onUserEarnedReward(new RewardItem());
            }
        });
    }
}
