/*
 * Keeps one regular and one exit interstitial ad in process-wide state, loading each through the
 * Google Mobile Ads SDK and showing it from whichever activity asks. Both loaders ask for
 * non-personalized ads when the "SP" preference googleads_consent_np is true. Regular ads are
 * gated by a timer: startRunnable posts changeAdBool on the handler, the second tick sets showbool
 * after interstitialTimer, and displayInterstitial shows an ad only while showbool is set, then
 * restarts the timer on dismissal. Exit ads have no gate and set Main.exitbool once shown or
 * dismissed. IronSource only receives resume and pause calls.
 */
package com.cyvonix.friendshippoems

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.util.Log
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.ironsource.mediationsdk.IronSource

/**
 * Singleton state shared by every activity. The regular and exit slots load and show
 * independently, and each ad is held until it is shown or fails to show.
 */
object Ads_Interstitial {


    /**
     * Reassigned from the activity or context given to loadInterstitialAds and startRunnable, and
     * read only in loadInterstitialAds right after it is set.
     */
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Is 0 while no delay is pending and 1 while the handler holds the delayed tick, which lets
     * changeAdBool tell the arming tick from the firing one.
     */
    private var adCounter: Int = 0


    // defining handlers.
    private val handler = Handler()

    // setting up the interstitial timer.
    private var interstitialTimer: Int = 30 * 1000


    /**
     * Set by the firing tick and cleared after an ad is shown or when the timer restarts; it is
     * public, so any caller can change it.
     */
    var showbool: Boolean = false
    /**
     * True while a delay is pending, so startRunnable does not arm a second one; the firing tick
     * and a dismissal clear it.
     */
    private var startbool = false
    /**
     * Set by the firing tick so that stopRunnable removes pending callbacks; startRunnable clears
     * it.
     */
    private var stopbool = false

    /**
     * Null until onAdLoaded fills it, and emptied again when the ad shows, fails to show or fails
     * to load.
     */
    private var mInterstitialAd: InterstitialAd? = null
    var exitInterstitial: InterstitialAd? = null
    private var tag = "InterstitialFullScreen"
    private lateinit var adRequest: AdRequest


    /**
     * Forwards the activity's resume to IronSource and pairs with adsOnPause.
     */
    fun adsOnResume(a: Activity) {
        IronSource.onResume(a)
    }

    fun adsOnPause(a: Activity) {
        IronSource.onPause(a)
    }

    /**
     * Loads only while the slot is empty, so a call made while an ad is held does nothing; the
     * result arrives later through the callback, not as a return value.
     */
    fun loadInterstitialAds(a: Activity) {
        if (mInterstitialAd == null) {

            sharedPreferences = a.getSharedPreferences("SP", Context.MODE_PRIVATE)
            val consentNP = sharedPreferences.getBoolean("googleads_consent_np", false)

            if (!consentNP) {
                adRequest = AdRequest.Builder().build()
            } else {
                // Setting "npa" to "1" in the AdMob adapter extras asks for non-personalized ads.
                val extras = Bundle()
                extras.putString("npa", "1")

                adRequest = AdRequest.Builder().addNetworkExtrasBundle(
                    AdMobAdapter::class.java, extras
                ).build()
            }

            InterstitialAd.load(a, MyApplication.AD_UNIT_ID_INTER, adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.d(tag, adError.message)
                        mInterstitialAd = null

                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        Log.d(tag, "Ad was loaded.")
                        mInterstitialAd = interstitialAd
                    }
                })
        }
    }

    fun loadInterstitial(a: Activity) {
        if (mInterstitialAd == null) {
            loadInterstitialAds(a)
        }
    }

    /**
     * There are three cases: with no ad held it starts a load; with an ad held and showbool set it
     * shows the ad; with an ad held and showbool false it calls the loader, which returns at once
     * because the slot is filled. Example: startRunnable runs at 0 ms, a call at 10000 ms only
     * loads, and a call at 30000 ms or later shows.
     */
    fun displayInterstitial(a: Activity) {

        if (mInterstitialAd == null) {
            loadInterstitialAds(a)
        } else if (mInterstitialAd != null && showbool) {

            mInterstitialAd?.fullScreenContentCallback =
                object : FullScreenContentCallback() {
                    // Restarts the gate after dismissal; resetting the counter and startbool lets
                    // startRunnable arm a fresh 30000 ms delay before the next ad may show.
                    override fun onAdDismissedFullScreenContent() {
                        Log.d(tag, "Ad was dismissed.")
                        loadInterstitialAds(a)
                        adCounter = 0
                        startbool = false
                        startRunnable(a)
                        mInterstitialAd = null
                    }

                    override fun onAdFailedToShowFullScreenContent(
                        adError: AdError
                    ) {
                        Log.d(tag, "Ad failed to show.")
                        // An ad that failed to show can't be shown again, so a fresh one is loaded.
                        mInterstitialAd = null
                        loadInterstitialAds(a)
                    }

                    override fun onAdShowedFullScreenContent() {
                        Log.d(tag, "Ad showed fullscreen content.")
                        // Clearing the slot here keeps the reload on dismissal from being skipped
                        // by the null check in loadInterstitialAds.
                        mInterstitialAd = null
                    }
                }
            mInterstitialAd!!.show(a)
            // Cleared right after show, so a second call made before the timer fires again cannot
            // show another ad.
            showbool = false
        } else {
            loadInterstitialAds(a)
        }


    }

    /**
     * The exit slot loads from its own ad unit and, like the regular loader, does nothing while an
     * ad is held.
     */
    fun loadExitInterstitialAds(a: Activity) {
        if (exitInterstitial == null) {
            // Reuses the shared request field, with the "npa" extra as loadInterstitialAds adds it.
            val builder = AdRequest.Builder()
            if (a.getSharedPreferences("SP", Context.MODE_PRIVATE).getBoolean("googleads_consent_np", false)) {
                builder.addNetworkExtrasBundle(AdMobAdapter::class.java, Bundle().apply { putString("npa", "1") })
            }
            adRequest = builder.build()
            InterstitialAd.load(a, MyApplication.AD_UNIT_ID_INTER_EXIT, adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.d(tag, adError.message)
                        exitInterstitial = null
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        Log.d(tag, "Exit Ad was loaded.")
                        exitInterstitial = interstitialAd
                    }
                })
        }
    }

    fun loadExitInterstitial(a: Activity) {
        if (exitInterstitial == null) {
            loadExitInterstitialAds(a)
        }
    }

    /**
     * Shows without any timer; when nothing is held it only starts a load, so that call shows
     * nothing.
     */
    fun displayExitInterstitial(a: Activity) {
        if (exitInterstitial == null) {

            loadExitInterstitialAds(a)
        } else {
            exitInterstitial?.fullScreenContentCallback =
                object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        Log.d(tag, "Exit Ad was dismissed.")
                        loadExitInterstitialAds(a)
                        // Main.exitbool is set both when the ad shows and when it is dismissed.
                        Main.exitbool = true
                        exitInterstitial = null
                    }

                    override fun onAdFailedToShowFullScreenContent(
                        adError: AdError
                    ) {
                        Log.d(tag, "Exit Ad failed to show.")
                        exitInterstitial = null
                        loadExitInterstitialAds(a)
                    }

                    override fun onAdShowedFullScreenContent() {
                        Log.d(tag, "Exit Ad showed fullscreen content.")
                        Main.exitbool = true
                        exitInterstitial = null

                    }
                }
            exitInterstitial!!.show(a);
        }

    }

    // creating the runnable
    private val changeAdBool: Runnable = object : Runnable {
        override fun run() {
            // First tick arms the timer; the second one allows the next interstitial.
            if (adCounter == 0) {
                adCounter += 1
                startbool = true
                // Reposts this same runnable, so the next run comes 30000 ms later and takes the
                // else branch.
                handler.postDelayed(this, interstitialTimer.toLong())
            } else {
                showbool = true
                adCounter = 0
                stopbool = true
                startbool = false
                stopRunnable()
            }
        }
    }

    /**
     * Removes pending ticks only after the firing tick has set stopbool.
     */
    private fun stopRunnable() {
        if (stopbool) {
            handler.removeCallbacks(changeAdBool)
        }
    }

    /**
     * Ignored while a delay is pending; otherwise it runs the runnable at once with adCounter at
     * 0, which posts the delayed tick, and then clears showbool so no ad shows until that tick
     * fires.
     */
    fun startRunnable(c: Context) {
        if (!startbool) {
            sharedPreferences = c.getSharedPreferences("SP", Context.MODE_PRIVATE)
            changeAdBool.run()
            showbool = false
            stopbool = false
        }
    }
}
