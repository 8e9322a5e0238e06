/*
 * Loads and shows one rewarded ad per instance and records an earned reward as a boolean in
 * SharedPreferences. loadRewardedAd must run first: it records the preference file name, builds
 * the request (non-personalized when googleads_consent_np is true in that file) and fills
 * mRewardedAd asynchronously. Both show methods install the same callbacks, which empty the slot
 * and reload after a dismissal or a failed show; they differ only in what the reward writes.
 * Without a loaded ad they only show a "Try again" toast.
 */
package com.cyvonix.friendshippoems

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardLockAds {

    /**
     * Holds at most one ad, and is null while none is loaded, after a failed load, and from the
     * moment an ad shows.
     */
    private var mRewardedAd: RewardedAd? = null
    private val tag = "RewardedAdsLocks"

    private lateinit var adRequest: AdRequest
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Names the preference file; reloads and reward writes use the value from the latest
     * loadRewardedAd call, and it starts as "SP".
     */
    private  var prefString : String = "SP"


    fun loadRewardedAd(activity: Activity, prefValue : String, rewardAdId : String) {
        // Stored before the early return, so a call made while an ad is held still changes the
        // file that later reward writes use.
        prefString = prefValue
        if (mRewardedAd != null) {
            return
        }

        sharedPreferences = activity.getSharedPreferences(prefValue, Context.MODE_PRIVATE)
        val consentNP = sharedPreferences.getBoolean("googleads_consent_np", false)

        if (!consentNP) {
            adRequest = AdRequest.Builder().build()
        } else {
            val extras = Bundle()
            extras.putString("npa", "1")

            adRequest = AdRequest.Builder().addNetworkExtrasBundle(
                AdMobAdapter::class.java, extras
            ).build()
        }

        // Runs asynchronously; until onAdLoaded runs, the show methods find the slot empty and
        // only show the toast.
        RewardedAd.load(
            activity,
            rewardAdId,
            adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(tag, adError.message)
                    mRewardedAd = null
                }

                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    Log.d(tag, "Ad was loaded.")
                    mRewardedAd = rewardedAd
                }
            })
    }

    /**
     * keyPref decides what the reward writes: "dontshowagain" is stored as true and also sets
     * Main.rewardads_top50, and any other key is stored as false. A null keyPref becomes the key
     * "null" through toString.
     */
    fun showRewardedAd(activity: Activity, keyPref : String?, rewardAdId : String) {
        if (mRewardedAd != null) {
            mRewardedAd?.fullScreenContentCallback =
                object : FullScreenContentCallback() {
                    override fun onAdShowedFullScreenContent() {
                        Log.d(tag, "Ad was shown.")
                        // Cleared on showing, so a repeated show call shows the toast instead of
                        // the same ad again.
                        mRewardedAd = null
                    }

                    override fun onAdFailedToShowFullScreenContent(
                        adError: AdError
                    ) {
                        Log.d(tag, "Ad failed to show.")
                        mRewardedAd = null
                        loadRewardedAd(activity, prefString, rewardAdId)
                    }

                    override fun onAdDismissedFullScreenContent() {
                        Log.d(tag, "Ad was dismissed.")
                        mRewardedAd = null
                        // The reload uses the ad unit passed to this show call, which can differ
                        // from the one used for the first load.
                        loadRewardedAd(activity, prefString, rewardAdId)
                    }
                }
            if (mRewardedAd != null) {
                // The listener runs only when the user earns the reward; closing the ad early
                // writes nothing.
                mRewardedAd?.show(activity, OnUserEarnedRewardListener {

                    val sharedPreferences = activity.getSharedPreferences(prefString, Context.MODE_PRIVATE)
                    val editor = sharedPreferences.edit()
                    if (keyPref == "dontshowagain") {
                        editor.putBoolean(keyPref.toString(), true)
                        Main.rewardads_top50 = true
                    } else {
                        editor.putBoolean(keyPref.toString(), false)
                    }
                    editor.apply()
                })
            }
        } else {
            Log.d(tag, "The rewarded ad wasn't ready yet.")
            Toast.makeText(activity, "Try again", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Follows the same flow as showRewardedAd, but the reward always stores true under keyPref and
     * sets no flag on Main.
     */
    fun showRewardedAdForGif(activity: Activity, keyPref : String?, rewardAdId : String) {
        if (mRewardedAd != null) {
            mRewardedAd?.fullScreenContentCallback =
                object : FullScreenContentCallback() {
                    override fun onAdShowedFullScreenContent() {
                        Log.d(tag, "Ad was shown.")
                        mRewardedAd = null
                    }

                    override fun onAdFailedToShowFullScreenContent(
                        adError: AdError
                    ) {
                        Log.d(tag, "Ad failed to show.")
                        mRewardedAd = null
                        loadRewardedAd(activity, prefString, rewardAdId)
                    }

                    override fun onAdDismissedFullScreenContent() {
                        Log.d(tag, "Ad was dismissed.")
                        mRewardedAd = null
                        loadRewardedAd(activity, prefString, rewardAdId)
                    }
                }
            if (mRewardedAd != null) {
                mRewardedAd?.show(activity, OnUserEarnedRewardListener {
                    val sharedPreferences = activity.getSharedPreferences(prefString, Context.MODE_PRIVATE)
                    val editor = sharedPreferences.edit()
                    editor.putBoolean(keyPref.toString(), true)
                    // apply writes to disk in the background, and readers of the same preferences
                    // see the new value at once.
                    editor.apply()
                })
            }
        } else {
            // This branch starts no load; an ad becomes available again only through
            // loadRewardedAd or the reload after a dismissal or a failed show.
            Log.d(tag, "The rewarded ad wasn't ready yet.")
            Toast.makeText(activity, "Try Again", Toast.LENGTH_SHORT).show()
        }
    }
}
