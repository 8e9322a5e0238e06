/*
 * Shows the user's favorite poems as pages in a ViewPager2 filled by Recyadapter, with a
 * no-favorites message when the database returns no poems. onCreate reads parallel lists from
 * DataBaseHelper. It then looks up each favorite's page url, category and section id by its
 * numeric id, and passes every list to the adapter so that position i in each list describes page
 * i. The lifecycle methods forward to the banner/native ad helper and the interstitial singleton,
 * and the Flurry session is started in onStart and ended in onStop. Static fields (pager, buttons,
 * editor1, dialogR) let static methods such as getpostion and RATE_DIALOG reach the views of the
 * most recently created instance. All SharedPreferences fields open the same "MYPREFERENCE" file.
 */
package com.cyvonix.friendshippoems;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flurry.android.FlurryAgent;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class FavoriteActivity extends AppCompatActivity {

    String appname = "Friendship Poem for you";

    TextView textView;
    public ListView listView;

    public Recyadapter recyadapter;

    /**
     * Static, so each onCreate overwrites these with the newest instance's views; any code reading
     * them sees that instance.
     */
    public static ImageButton sharebtnimg;
    public static ImageButton savebtntext;
    public static ImageButton copybtntext;
    public static ImageView fimg;
    ImageView backbtn;
    public Typeface face,face3;

    /**
     * Static so getpostion can read the current page without an activity reference.
     */
    static ViewPager2 rclview;

    DataBaseHelper baseHelper;

    private ArrayList randimg;

    /**
     * Parallel lists: index i in each one belongs to the same favorite and the same pager page.
     */
    ArrayList<String> quotes, quotesid, fav, imgno, pgurl, secid, cat, cathead;
    String sectionid;

    /**
     * Static because the static RATE_DIALOG writes "rated" through editor1, so onCreate must have
     * run before the dialog's yes button is pressed.
     */
    static SharedPreferences sharedPreferences1;
    static SharedPreferences.Editor editor1;
    private TextView noFavTxt;
    public static FrameLayout imgNtxt;
    FrameLayout frameLayout;

    ColorDrawable colorDrawable;


    Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;



    /**
     * Both pairs and sharedPreferences1 open "MYPREFERENCE", so a commit through any editor is
     * visible to all readers.
     */
    public SharedPreferences.Editor editorAds, editor;
    public SharedPreferences sharedPreferencesAds, sharedPreferences;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);


        sharebtnimg = findViewById(R.id.sharebtnimg);
        savebtntext = findViewById(R.id.savebtnimg);
        copybtntext = findViewById(R.id.copybtn);
        fimg = findViewById(R.id.favimg);
        sharedPreferences1 = getSharedPreferences("MYPREFERENCE", MODE_PRIVATE);
        editor1 = sharedPreferences1.edit();
        imgNtxt = findViewById(R.id.saveNshare);

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        sharedPreferences = getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);

        sharedPreferencesAds = getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
        editorAds = sharedPreferencesAds.edit();
        editor = sharedPreferences.edit();



        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_1));
        }
        baseHelper = new DataBaseHelper(getApplicationContext());

        // Define Font
        face = Typeface.createFromAsset(getAssets(), "fonts/roboto_thin.ttf");
        face3 = Typeface.createFromAsset(getAssets(), "fonts/roboto_medium.ttf");

        textView = findViewById(R.id.favheading);
        noFavTxt = findViewById(R.id.nofavtext);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        Drawable drawable = getResources().getDrawable(R.drawable.inactive1);

        // Sizing the icon to the text's line height makes it sit inline like a glyph of the
        // sentence.
        drawable.setBounds(0, 0, noFavTxt.getLineHeight(), noFavTxt.getLineHeight());

        // The append(text, span, flags) overload needs API 21. Older versions append a plain space
        // and span its last character instead. Both branches give the same text: the sentence, a
        // space replaced by the icon, then " icon".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            spannableStringBuilder.append("Start adding Your Favorite Poems by clicking ").append(" ", new ImageSpan(drawable), 0).append(" icon");
            noFavTxt.setText(spannableStringBuilder);
        } else {
            spannableStringBuilder.append("Start adding Your Favorite Poems by clicking ").append(" ");
            spannableStringBuilder.setSpan(new ImageSpan(drawable), spannableStringBuilder.length() - 1, spannableStringBuilder.length(), 0);
            spannableStringBuilder.append(" icon");
            noFavTxt.setText(spannableStringBuilder);
        }

        rclview = findViewById(R.id.rcvl);
        frameLayout = findViewById(R.id.f1_adplaceholder);


        backbtn = findViewById(R.id.back);

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Only pgurl, cathead and secid keep these instances; the other lists are replaced by the
        // database results below.
        quotes = new ArrayList<String>();
        quotesid = new ArrayList<String >();
        fav = new ArrayList<String >();
        pgurl = new ArrayList<String >();
        imgno = new ArrayList<String >();
        cat = new ArrayList<String>();
        cathead = new ArrayList<>();
        secid = new ArrayList<>();


        quotes = baseHelper.getMessages();
        cat = baseHelper.getFavCategory();
        quotesid = baseHelper.getMessageId();
        fav = baseHelper.getFavorite();
        imgno = baseHelper.getImage();
        // Raw list shared with Main; its entries are copied into randimg as image references.
        ArrayList imglist = Main.imglist;


        // randimg gets as many entries as imglist, or one per favorite where there are more, each
        // picked with replacement, so duplicates are possible. imglist must not be empty.
        Random random = new Random();
        randimg = new ArrayList<String>();
        // Example: 5 images and 3 favorites give 5 random picks; 2 images and 4 favorites give 4.
        for (int count = 0; count < Math.max(imglist.size(), quotesid.size()); count++) {
            int randIndex = random.nextInt(imglist.size());
            randimg.add(imglist.get(randIndex));
        }
        // Every quotesid entry must parse as an int, or onCreate throws NumberFormatException.
        // pgurl, cathead and secid are filled at the same indexes as quotesid, and each lookup must
        // return non-null before toString.
        for(int count = 0; count < quotesid.size(); count++)
        {

            // count always equals the list's current size here, so add(count, …) appends in
            // quotesid order.
            String favPageurl = baseHelper.getFavPageurl(Integer.parseInt(quotesid.get(count).toString()));
            pgurl.add(count,favPageurl.toString());
        }

        for(int count = 0; count < quotesid.size(); count++)
        {
            String favCategory = baseHelper.getFavCategory(Integer.parseInt(quotesid.get(count).toString()));
            cathead.add(count, favCategory.toString());
        }
        for(int count = 0; count < quotesid.size(); count++)
        {
            String favSectionid = baseHelper.getFavSectionid(Integer.parseInt(quotesid.get(count).toString()));
            secid.add(count, favSectionid.toString());
        }



        // This local textView shadows the heading field and refers to the same view as noFavTxt.
        ImageView imageView = findViewById(R.id.nofav);
        TextView textView = findViewById(R.id.nofavtext);
        Recyadapter recyadapter = new Recyadapter(FavoriteActivity.this, quotes, quotesid, fav, imgno, pgurl, secid,randimg, cathead);
        rclview.setAdapter(recyadapter);

        // Only the size of quotes decides the empty state. INVISIBLE keeps the buttons' layout space
        // while hiding them.
        if(quotes.size()==0)
        {

            copybtntext.setVisibility(View.INVISIBLE);
            savebtntext.setVisibility(View.INVISIBLE);
            sharebtnimg.setVisibility(View.INVISIBLE);
            fimg.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
        }



        LinearLayout ads_layout = findViewById(R.id.adslayoutq);
        FrameLayout f1_adplaceholder =   findViewById(R.id.f1_adplaceholder);

        // Must be created in onCreate because onResume, onPause and onDestroy call it without a
        // null check.
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this,ads_layout,f1_adplaceholder);


        isNetworkAvailable();


    }

    @Override
    public void onResume() {
        super.onResume();

        // Each flag triggers its prompt once: it is reset to false and committed right after, so
        // later resumes skip it.
        if(sharedPreferences.getBoolean("share",false)){
            RATE_DIALOG(this,this);
            editor.putBoolean("share",false);
            editor.commit();
        }
        if(sharedPreferences.getBoolean("sharegoogle",false)){
            Main.RateAndReview1(this);
            Main.RateAndReview();
            editor.putBoolean("sharegoogle",false);
           editor.commit();

        }


        ads_bannerAndNativeBanner.adsOnResume();
        Ads_Interstitial.INSTANCE.adsOnResume(this);
    }

    @Override
    public void onPause() {
        // Ads are paused before super.onPause, mirroring onResume, which resumes them after super.
        ads_bannerAndNativeBanner.adsOnPause();
        Ads_Interstitial.INSTANCE.adsOnPause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // dialogR is static and holds the context it was built with, so it is dismissed and
        // cleared here to avoid outliving this activity.
        ads_bannerAndNativeBanner.adsOnDestroy();
        if (dialogR != null) {
            dialogR.dismiss();
            dialogR = null;
        }
        super.onDestroy();
    }


    /**
     * Returns the current page index of the pager from the last created instance, which is also
     * the index into the parallel lists.
     */
    public static int getpostion(Context context){

         return rclview.getCurrentItem();

    }
    /**
     * Returns true only when an active network exists and reports connected; no active network
     * gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Loads imgurl as a Bitmap through Glide and writes it, once ready, as a quality-100 JPEG
     * named after text in the external storage root (text 7 gives "7.jpg"), then asks the media
     * scanner to index it. The outer catch only covers exceptions thrown while starting the
     * request, because onResourceReady runs later.
     */
    public void saveImage(String imgurl, int text) {

        try {
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(imgurl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            File destination = Environment.getExternalStorageDirectory();
                            File file = new File(destination, text + ".jpg");

                            OutputStream fileOutputStream;
                            try {
                                fileOutputStream = new FileOutputStream(file);
                                resource.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                                try {
                                    fileOutputStream.flush();
                                    fileOutputStream.close();

                                    Toast.makeText(FavoriteActivity.this, "Image is saved in your gallery", Toast.LENGTH_SHORT).show();

                                } catch (IOException io) {
                                    io.printStackTrace();
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();

                                // A FileNotFoundException here is treated as missing storage
                                // permission, and the user is asked to grant it in settings.
                                Toast.makeText(getApplicationContext(),"Go to settings and allow storage permission for this app " + '"'  +"Friendship Poems" + '"',Toast.LENGTH_LONG).show();
                            }

                            // From KitKat a single-file scan is requested; older versions get the
                            // broadcast that rescans the whole external storage.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri uri = Uri.fromFile(file);
                                intent.setData(uri);
                                FavoriteActivity.this.sendBroadcast(intent);
                            }
                            else {
                                FavoriteActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                            }
                        }
                    });
        } catch (Exception f) {
            f.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is routed through onBackPressed so it shows the interstitial and updates the rate
        // counter; super still receives the item.
        if(item.getItemId()== android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The interstitial is requested before the activity finishes.
        Ads_Interstitial.INSTANCE.displayInterstitial( FavoriteActivity.this);


        // "rateagain" counts 0 to 8 through AddRateClicks. A back press at 8, or when the key is
        // absent (default 8), restarts it at 0. Example: 7, one click makes 8, and the next back
        // press resets it to 0.
        if (sharedPreferences.getInt("rateagain", 8) == 8) {
            editor.putInt("rateagain", 0);
            editor.commit();
        }

        super.onBackPressed();
        // Set after super.onBackPressed so Main sees it when it comes back to the foreground.
        Main.check_paused = true;


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.favorite, menu);
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The agent is built with the key from MyApplication on every start, before the session
        // opens; onStop ends it.
        new FlurryAgent.Builder().build(this,MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }





    ConsentInformation consentInformation;
    /**
     * An ad request is built only if the user already stored either consent flag, or the consent
     * SDK reports the location as outside the EEA. For an EEA or unknown location with no stored
     * consent, nothing is built.
     */
    public void EUCONSENT_DEMO1(int e) {

        consentInformation = ConsentInformation.getInstance(getApplicationContext());
        String[] publisherIds = {"pub-0000000000000000"};

        if (sharedPreferences.getBoolean("googleads_consent_np",false) || sharedPreferences.getBoolean("googleads_consent",false) ){

            Req_Admob(e);

        } else if (!consentInformation.isRequestLocationInEeaOrUnknown()) {
            Req_Admob(e);
        }
    }

    AdRequest adRequest;
    /**
     * Without the "googleads_consent_np" flag a default (personalized) request is built. With it,
     * the extras bundle "npa"="1" marks the request as non-personalized.
     */
    void Req_Admob(int e) {
        if (!sharedPreferencesAds.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else if (sharedPreferencesAds.getBoolean("googleads_consent_np", false)) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

        }
    }


    /**
     * Adds one to "rateagain" only while it is below 8, so it stops at 8 until onBackPressed
     * resets it; an absent key reads as 8 and is not incremented.
     */
    public void AddRateClicks(){
        int clicks = 0;
        if(sharedPreferences.getInt("rateagain",8) < 8) {
            clicks = sharedPreferences.getInt("rateagain",8);
            clicks = clicks +1;

            editor.putInt("rateagain", clicks);
            editor.commit();

            Log.e("clicks ",""+clicks);
        }

    }

    /**
     * Static so onDestroy can dismiss whichever dialog RATE_DIALOG last built.
     */
    static Dialog dialogR;
    /**
     * Builds a cancelable, untitled dialog with a transparent window from rateus_dialog.
     * requestWindowFeature must precede setContentView. The yes button logs an analytics event,
     * opens the app's store page with ACTION_VIEW, stores "rated" = true and closes. The later
     * button only logs and closes. The dialog is shown only if activity is not finishing, since
     * showing it on a finishing activity can fail.
     */
    public static  void RATE_DIALOG(final Context context, Activity activity) {

        View dialogLayout = View.inflate(context,
                R.layout.rateus_dialog, null);
        dialogR = new Dialog(context);
        dialogR.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialogR.getWindow();
        dialogR.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogR.setContentView(dialogLayout);
        dialogR.setCancelable(true);

        TextView textView = dialogR.findViewById(R.id.ratedailog_text);
        Button btnshare = dialogR.findViewById(R.id.btn_yes);
        Button btncancel = dialogR.findViewById(R.id.btn_later);

        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View columnIndex) {
                Map<String, String> articleParams = new HashMap<String, String>();
                articleParams.put("Rate", "Yes I will Clicked");
                MyApplication.eventAnalytics.trackEvent("Rate", "rate", "Yes_I_will", false, false);

                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.cyvonix.friendshippoems");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
                editor1.putBoolean("rated", true);
                editor1.commit();
                dialogR.cancel();
            }
        });

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> articleParams = new HashMap<String, String>();
                articleParams.put("Rate", "Rate Later Clicked");
                MyApplication.eventAnalytics.trackEvent("Rate", "rate", "Ask_Me_Later", false, false);
                dialogR.cancel();
            }
        });
        if (!activity.isFinishing()) {
            dialogR.show();
        }

    }


}
