/*
 * Builds a fixed-size banner and a native ad for one activity, and puts each into the container it
 * is given in place of what was there. The banner is kept in a field so the screen can pause,
 * resume and destroy it, while the native ad view is not kept. The load call must come first: each
 * lifecycle method does nothing while no banner exists.
 */
package com.cyvonix.friendshippoems;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * A screen's banner, shown in its ads layout, and its native ad, shown in its placeholder frame.
 * The screen hands its lifecycle calls on to the banner.
 */
public class Ads_BannerAndNativeBanner {

    private static final String TAG = "BannerAndNative";
    /**
     * Null until the first load call, so lifecycle calls that arrive before it are skipped.
     */
    private AdView adView;

    public void LoadNativeANDBannerAds(final Activity activity, LinearLayout ads_layout, final FrameLayout f1_adplaceholder) {
        adView = new AdView(activity);
        adView.setAdUnitId(MyApplication.AD_UNIT_ID_BANNER);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d(TAG, "Banner loaded.");
            }
        });
        // Clearing first means a second load call puts its banner in place of the old one instead
        // of adding a second.
        ads_layout.removeAllViews();
        ads_layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());

        AdLoader adLoader = new AdLoader.Builder(activity, MyApplication.PLACEMENT_ID_NATIVE)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        NativeAdView nativeAdView = new NativeAdView(activity);
                        nativeAdView.setNativeAd(nativeAd);
                        // Runs when the native ad arrives, which can be after this method has
                        // returned; clearing each time leaves only the latest ad in the
                        // placeholder.
                        f1_adplaceholder.removeAllViews();
                        f1_adplaceholder.addView(nativeAdView);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public void adsOnResume() {
        if (adView != null) {
            adView.resume();
        }
    }

    public void adsOnPause() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void adsOnDestroy() {
        if (adView != null) {
            adView.destroy();
        }
    }
}
