/*
 * Sets up process-wide state before any activity runs. attachBaseContext installs MultiDex, and
 * onCreate initializes the AppLovin SDK and creates the shared EventAnalytics. onCreate then
 * assigns the static ad unit ids and Flurry key and creates the AppOpenManager. Other classes read
 * these statics; FavoriteActivity uses Flurry_APIKEY and eventAnalytics.
 */
package com.cyvonix.friendshippoems;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.multidex.MultiDex;

import com.applovin.sdk.AppLovinSdk;

public class MyApplication extends Application {


    public static final String privacyPolicy = "http://www.studio.example/privacy/";
    public static final String appurl = "https://play.google.com/store/apps/details?id=com.cyvonix.friendshippoems";
    /**
     * These ids are null until onCreate assigns them; Flurry_APIKEY has an initializer that
     * onCreate overwrites.
     */
    static String ADMOBADS_APP_ID;
    public static String AD_UNIT_ID_INTER;
    public static String AD_UNIT_ID_INTER_EXIT;
    static String AD_UNIT_ID_BANNER;
    static String AD_UNIT_ID_NATIVEBANNER;
    static String AD_UNIT_ID_REWARDS;
    public static String AD_UNIT_ID_OPEN_AD;
    static String Flurry_APIKEY = "FLURRY_API_KEY_DEFAULT";
    static  String PLACEMENT_ID_NATIVE;


    public static String [] publisherIds = {"pub-0000000000000000"};
    private static final String PROPERTY_ID = "UA-00000000-0";


    public static boolean checkpop = false;
    static final String icon_URL = "http://icons.example/android/icon_xml/friendshippoems.xml";

    AppOpenManager appOpenManager;

    @Override
    public void onCreate() {

        // Preload the AsyncTask class
        try {
            // Any Throwable is swallowed so failing to load the class cannot stop startup.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {}
        super.onCreate();
        AppLovinSdk.initializeSdk(this);

        eventAnalytics = new EventAnalytics(getApplicationContext());

        ADMOBADS_APP_ID = "ADMOB_APP_ID";
         AD_UNIT_ID_INTER = "ADMOB_INTERSTITIAL_UNIT_ID";
         AD_UNIT_ID_INTER_EXIT = "ADMOB_INTERSTITIAL_EXIT_UNIT_ID";
         AD_UNIT_ID_BANNER = "ADMOB_BANNER_UNIT_ID";
         AD_UNIT_ID_NATIVEBANNER = "ADMOB_NATIVE_BANNER_UNIT_ID";
         Flurry_APIKEY = "FLURRY_API_KEY";
         AD_UNIT_ID_REWARDS = "ADMOB_REWARDED_UNIT_ID";
         AD_UNIT_ID_OPEN_AD = "ADMOB_APP_OPEN_UNIT_ID";
         PLACEMENT_ID_NATIVE = "ADMOB_NATIVE_UNIT_ID";


        // Kept in a field so the manager lives as long as the Application.
        appOpenManager = new AppOpenManager(this);

    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext, before onCreate, so classes in secondary dex files can
        // load during startup on devices without native multidex.
        MultiDex.install(base);
    }

    /**
     * Null until onCreate runs; RATE_DIALOG's buttons dereference it.
     */
    public static EventAnalytics eventAnalytics;

    /**
     * The activity is used only to reach getSystemService.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        // With no active network the method returns false.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


}
