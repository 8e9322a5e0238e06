/*
 * Runs the home screen: a one-page ViewPager holds a three-column grid of poem categories and a
 * horizontal strip of featured categories, both read from DataBaseHelper, and a tap opens Second
 * with the category id. onCreate sets up preferences, rewarded, interstitial, banner and native
 * ads, the category lists and the pager, and starts an AsyncTask that fetches the base image
 * address into the static image_url. Static flags with the handler and changeAdBool form a
 * two-step 45-second timer: startRunnable arms it, and stopRunnable or the Yes exit button cancels
 * it. In-app review is two calls in order: RateAndReview1 fetches a ReviewInfo, then RateAndReview
 * launches the flow with it and records "rated".
 */
package com.cyvonix.friendshippoems;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flurry.android.FlurryAgent;
import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class Main extends AppCompatActivity {

    DataBaseHelper baseHelper;
    FrameLayout frameLayout;
    /**
     * The grid uses cat and catid and the strip uses horcat and horcatid, each pair read by the
     * same index, so catid.get(i) is the id sent for the item labelled cat.get(i).
     */
    ArrayList<String> cat, catcnt, catid,secid,horcat,horcatid;
    Typeface typeface;
    static ArrayList imglist;
    String link="https://play.google.com/store/apps/details?id=com.cyvonix.friendshippoems";
    public ViewPager mPager;
    PagerAdapter mPagerAdapter;
    public static int NUM_PAGES;
    /**
     * prefs is the "bdaymsg" file and sharedPreferences is "MYPREFERENCE". Both are static and
     * assigned in onCreate, so the static review code and the adapters rely on a Main having been
     * created first.
     */
    static SharedPreferences prefs, sharedPreferences;
    static SharedPreferences.Editor editor1, editor;
    Button btny, btnn;
    static RelativeLayout mainrelative, exitrelative;
    Typeface face, face2, face3;
    TextView exittxt;
    /**
     * act and context are set to the current instance in onCreate; RateAndReview and the
     * rewarded-ad taps pass act as the host activity.
     */
    static Activity activity, act,context;
    public ActionBar.Tab tab;
    Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    public static Handler handler = new Handler();
    /**
     * showbool turns true when a timer cycle finishes; stopbool must be true for stopRunnable to
     * cancel anything; startbool stays true from the first step on, so repeated startRunnable
     * calls do nothing.
     */
    public static boolean showbool = false;
    public static boolean stopbool = false;
    public static boolean startbool = false;
    public static boolean exitbool = false;
    /**
     * Holds the base address for images, filled in by Async and ImageUrlString on a background
     * thread.
     */
    public static String image_url = "";
    /**
     * True while a fetch runs, so onCreate and onResume don't start a second Async on top of it.
     */
    public static boolean IsInBackground = false;
    RewardLockAds rewardLockAds;
    static ConsentInformation consentInformation;
    private RewardedAd mRewardedAd;
    public static boolean showrateus;
    /**
     * Set outside this class after the strip's locked item is unlocked; onResume consumes it once
     * and clears it.
     */
    public static boolean rewardads_top50;
    public static boolean check_paused;
    /**
     * Only ever 0 or 1: 0 means the next changeAdBool run arms the 45-second delay, and 1 means it
     * completes the cycle.
     */
    static int adCycle = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        typeface =  Typeface.createFromAsset(getAssets(),"fonts/PLAYBALL-REGULAR.TTF");

        // The listener is empty and nothing below waits for it, so ad loads start while
        // initialization may still be running.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        prefs = getApplicationContext().getSharedPreferences("bdaymsg", Context.MODE_PRIVATE);
        editor1 = prefs.edit();
        context = this;
        act = this;
        // This is the key the strip lock in onBindViewHolder reads. It is written true on every
        // create, before any adapter binds.
        editor1.putBoolean("dontshowagain", true);
        editor1.apply();
        // SDK_INT above GINGERBREAD means API 10 and up; permitAll turns off every StrictMode
        // thread check for the main thread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // HttpURLConnection uses the default CookieHandler, so the request in ImageUrlString
        // stores and sends cookies through this manager.
        CookieManager cookieManager = new CookieManager();
        CookieHandler.setDefault(cookieManager);
        check_paused =false;
        // check_paused is cleared first, so onResume of this same launch does not fetch again.
        if(!IsInBackground){
            new Async().execute();
        }

        sharedPreferences = getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // The flag is written only when missing; commit writes synchronously, so later reads in
        // this process see true.
        if(!sharedPreferences.getBoolean("firstinstall", false)){
            editor.putBoolean("firstinstall", true);
            editor.commit();
        }

        // Load Rewarded Ads
        rewardLockAds = new RewardLockAds();
        // Preloaded here so a tap on the locked strip item can show the ad without waiting for a
        // load.
        rewardLockAds.loadRewardedAd(Main.this,"bdaymsg",MyApplication.AD_UNIT_ID_REWARDS);
        // Both interstitials are loaded up front, so leaving favourites or the app can show one.
        Ads_Interstitial.INSTANCE.loadInterstitial(this);
        Ads_Interstitial.INSTANCE.loadExitInterstitial(this);


        // setStatusBarColor needs API 21, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for
        // the colour to be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.status_1));
        }
        face = Typeface.createFromAsset(getAssets(), "fonts/roboto_thin.ttf");
        face2 = Typeface.createFromAsset(getAssets(), "fonts/roboto_light.ttf");
        face3 = Typeface.createFromAsset(getAssets(), "fonts/roboto_medium.ttf");
        exitrelative = findViewById(R.id.exitrelative);
        mainrelative = findViewById(R.id.mainrelative);
        exittxt = findViewById(R.id.exitmsg);
        btnn = findViewById(R.id.nobtn);
        btny = findViewById(R.id.yesbtn);
        frameLayout = findViewById(R.id.f1_adplaceholder);
        // The screen starts with the main content shown and the exit panel hidden; the No button
        // returns to this state.
        mainrelative.setVisibility(View.VISIBLE);
        exitrelative.setVisibility(View.INVISIBLE);
        // A new static list of twenty drawable ids, img1 through img20 in order, replaces any list
        // from an earlier create.
        imglist = new ArrayList();
        imglist.add(R.drawable.img1);
        imglist.add(R.drawable.img2);
        imglist.add(R.drawable.img3);
        imglist.add(R.drawable.img4);
        imglist.add(R.drawable.img5);
        imglist.add(R.drawable.img6);
        imglist.add(R.drawable.img7);
        imglist.add(R.drawable.img8);
        imglist.add(R.drawable.img9);
        imglist.add(R.drawable.img10);
        imglist.add(R.drawable.img11);
        imglist.add(R.drawable.img12);
        imglist.add(R.drawable.img13);
        imglist.add(R.drawable.img14);
        imglist.add(R.drawable.img15);
        imglist.add(R.drawable.img16);
        imglist.add(R.drawable.img17);
        imglist.add(R.drawable.img18);
        imglist.add(R.drawable.img19);
        imglist.add(R.drawable.img20);

        // Yes ends the timer and closes the screen. stopbool is set before stopRunnable because
        // that method only removes callbacks when it is true, and startbool false lets a later
        // startRunnable arm a fresh cycle.
        btny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stopbool = true;
                startbool = false;
                adCycle = 0;
                stopRunnable();
                Main.this.finish();
                exitbool = false;
            }
        });
        btnn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitbool = false;
                mainrelative.setVisibility(View.VISIBLE);
                exitrelative.setVisibility(View.INVISIBLE);
            }
        });


        baseHelper = new DataBaseHelper(getApplicationContext());
        // An IOException is only printed, so the category queries below still run against whatever
        // database is present.
        try {
            baseHelper.createDataBase();
        }
        catch (IOException e){
            e.printStackTrace();}


        cat=new ArrayList<>();
        horcat = new ArrayList<>();
        catcnt= new ArrayList<>();
        catid=new ArrayList<>();
        secid=new ArrayList<>();

        cat=baseHelper.getCategory();
        horcat = baseHelper.getHorCategory();
        catcnt=baseHelper.getCategoryCount();
        catid=baseHelper.getCategoryId();
        horcatid = baseHelper.getHorCategoryId();
        secid=baseHelper.getSectionid();


        mPager=findViewById(R.id.pager);
        // The adapter keeps references to these lists rather than copies, so replacing a field
        // later does not reach it.
        mPagerAdapter = new ViewPagerAdapter(getApplicationContext(),cat, catcnt, catid,secid,horcat,horcatid);
        mPager.setAdapter(mPagerAdapter);
        LinearLayout ads_layout = findViewById(R.id.adslayoutq);
        FrameLayout frameLayout = findViewById(R.id.f1_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        // Banner and native ads go into the two views found above; onResume, onPause and onDestroy
        // forward the lifecycle to the same object.
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this,ads_layout,frameLayout);
        isNetworkAvailable();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                }

            }
        }
    }
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 111;



    /**
     * Returns true only when an active network exists and reports connected; with no active
     * network getActiveNetworkInfo gives null and the result is false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }



    /**
     * Builds the single pager page and wires the two category lists into it, each through its own
     * CustomList1.
     */
    private class ViewPagerAdapter extends PagerAdapter {
        Context context;
        ArrayList<String> ca;
        ArrayList<String> cacnt;
        ArrayList sectionid,catid,horcaid;
        ArrayList<String> horca;
        public ViewPagerAdapter(Context context, ArrayList<String> cat, ArrayList<String> catcnt,ArrayList<String> catid, ArrayList<String> secid,ArrayList<String> horcat,ArrayList<String> horcatid) {
            this.context = context;
            this.ca = cat;
            this.cacnt= catcnt;
            this.catid=catid;
            this.horcaid=horcatid;
            this.sectionid=secid;
            this.horca=horcat;

        }

        @Override
        public int getCount() {
            // Exactly one page, so instantiateItem is only asked for position 0.
            return 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated root as the page key, so the root of
            // pager_listview must be a LinearLayout or this cast throws.
            return view == ((LinearLayout) object);
        }

        CustomList1 adapter1,adapter2;
        private View itemView;
        private LayoutInflater inflater;
        RecyclerView listview,listview1;
        Activity act;TextView appname; ImageButton back,fav;
        @Override
        public Object instantiateItem(ViewGroup container, int pos) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = inflater.inflate(R.layout.pager_listview, container, false);
            listview = itemView.findViewById(R.id.category);
            listview1 = itemView.findViewById(R.id.horcategory);
            appname= itemView.findViewById(R.id.appname);
            back = itemView.findViewById(R.id.back);
            fav = itemView.findViewById(R.id.fav);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The in-page back button takes the same path as the system back key, so it
                    // also shows the exit interstitial.
                    onBackPressed();
                }
            });
            fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                            Intent intent=new Intent(Main.this,FavoriteActivity.class);
                            startActivity(intent);
                }
            });
            // Grid images are matched by position, so the first grid category shows
            // true_friends_poems. conimg has ten entries and conimg1 four, and categories beyond
            // those counts get no image from this list.
            ArrayList conimg= new ArrayList();
            conimg.add(R.drawable.true_friends_poems);
            conimg.add(R.drawable.friendship_poems);
            conimg.add(R.drawable.friends_birthday_poems);
            conimg.add(R.drawable.broken_friends);
            conimg.add(R.drawable.missing_you_friend_poems);
            conimg.add(R.drawable.short_friendship_poems);
            conimg.add(R.drawable.funny_friendship_poems);
            conimg.add(R.drawable.true_friends_short_poems);
            conimg.add(R.drawable.poems_for_friends);
            conimg.add(R.drawable.christmas_poems_for_friends);
            ArrayList conimg1= new ArrayList();
            conimg1.add(R.drawable.top_50);
            conimg1.add(R.drawable.friendship_day_poems);
            conimg1.add(R.drawable.friends_forever_poems);
            conimg1.add(R.drawable.poems_for_best_friends);
            // The page is added to the container here and returned as the key; destroyItem removes
            // that same view.
            container.addView(itemView);
            // The boolean picks layout and behaviour: false is the grid using vertical_listview,
            // true is the strip using listitems with the rewarded lock on its first item.
            adapter1 = new CustomList1(Main.this,ca,catid,false,conimg);
            adapter2 = new CustomList1(Main.this,horca,horcaid,true,conimg1);
            listview.setAdapter(adapter1);
            listview1.setAdapter(adapter2);
            // Three columns, so ten grid categories fill four rows, the last holding one item.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
            listview.setLayoutManager(gridLayoutManager);
            listview1.setLayoutManager(new LinearLayoutManager(Main.this,LinearLayoutManager.HORIZONTAL, false));
            return itemView;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);

        }
        /**
         * Binds one category list: label from cat, image from conimg by the same index, and a tap
         * that either shows the rewarded ad or opens Second with the parsed id.
         */
        private class CustomList1 extends RecyclerView.Adapter<CustomList1.ViewHolder>{

            private final Activity context;
            private final ArrayList<String> cat;
            private final ArrayList<String> catId;
            ArrayList<String> sectionid;
            ArrayList conimg;
            boolean layout;
            public CustomList1(Activity context, ArrayList<String> cat, ArrayList<String> catId,boolean layout,ArrayList conimg) {
                this.context = context;
                this.cat = cat;
                this.catId = catId;
                this.layout=layout;
                this.conimg=conimg;
            }

            public class ViewHolder extends RecyclerView.ViewHolder {
                ImageView catimg;
                TextView cattxt;
                ImageView rateimg;
                public ViewHolder(View v) {

                    super(v);
                    rateimg = v.findViewById(R.id.rateimg);
                    catimg = v.findViewById(R.id.display_img);
                    cattxt = v.findViewById(R.id.display_text);

                }
            }

            // Create new views (invoked by the layout manager)
            @Override
            public CustomList1.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                             int viewType) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View v;
                // layout is true for the horizontal strip and false for the grid.
                if(layout) {
                    v = inflater.inflate(R.layout.listitems, parent, false);
                }else{
                    v = inflater.inflate(R.layout.vertical_listview, parent, false);
                }

                return new CustomList1.ViewHolder(v);
            }

            // Replace the contents of a view (invoked by the layout manager)
            @Override
            public void onBindViewHolder(final CustomList1.ViewHolder holder, final int position) {
                holder.cattxt.setText(cat.get(position).toString());
                try {

                    // If the list has more categories than images, for example grid position 10
                    // with ten images, get throws; the catch logs it and the ImageView keeps what
                    // it showed before.
                    holder.catimg.setImageResource((int) conimg.get(position));
                } catch (Exception e) {
                    Log.d("TAg", "......................" + e.getMessage());
                }
                        // The badge shows only on the strip's first item while "dontshowagain" in
                        // bdaymsg is false; every other item hides it.
                        if (!prefs.getBoolean("dontshowagain", false) && position == 0 && layout) {
                         holder.rateimg.setVisibility(View.VISIBLE);

                        } else {
                         holder.rateimg.setVisibility(View.GONE);
                        }
                holder.cattxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A locked item opens nothing: with a connection it shows the rewarded ad
                        // under the key "dontshowagain", otherwise only a toast appears.
                        if (!prefs.getBoolean("dontshowagain", false) && position == 0 && layout) {
                            if (isNetworkAvailable()) {
                                rewardLockAds.showRewardedAd(Main.act,"dontshowagain", MyApplication.AD_UNIT_ID_REWARDS);
                            } else {
                                Toast.makeText(getApplicationContext(), "Check Network Connection", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Bundle bundle = new Bundle();
                            // The strip sends its own position and the grid always sends 1.
                            // Tapping the third strip item sends position 2, and any grid item
                            // sends 1.
                            if(layout){
                            bundle.putInt("position", position);
                            }else{
                                bundle.putInt("position", 1);
                            }
                            // The id is stored as text, so it must be a whole number or parseInt
                            // throws NumberFormatException.
                            int n = Integer.parseInt(catId.get(position).toString());
                            bundle.putInt("cid", n);
                            Intent intent = new Intent(Main.this, Second.class);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 0);
                        }
                    }

                });
                // The image tap repeats the text tap exactly, so either view opens the same
                // category.
                holder.catimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!prefs.getBoolean("dontshowagain", false) && position == 0 && layout) {
                            if (isNetworkAvailable()) {
                                rewardLockAds.showRewardedAd(Main.act,"dontshowagain",MyApplication.AD_UNIT_ID_REWARDS);
                            } else {
                                Toast.makeText(getApplicationContext(), "Check Network Connection", Toast.LENGTH_SHORT).show();
                            }
                         } else{
                            Bundle bundle = new Bundle();
                            if(layout)
                            {
                                bundle.putInt("position", position);
                            }
                            else {
                                bundle.putInt("position", 1);
                            }
                            int n = Integer.parseInt(catId.get(position).toString());
                            bundle.putInt("cid", n);
                            Intent intent = new Intent(Main.this, Second.class);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 0);
                        }
                    }

                });
            }

            @Override
            public int getItemCount() {
                // The count comes from the category list, not the image list, which is why a
                // missing image is caught in onBindViewHolder.
                return cat.size();
            }

        }

       }


    @Override
    public void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        // Restarts the interstitial timer on every resume; onPause calls adsOnPause on the same
        // instance.
        Ads_Interstitial.INSTANCE.startRunnable(this);
        Log.e("RESUME","RESUME");
         // A refetch happens only when check_paused is true. This class only ever clears it, so it
         // must be set elsewhere for a resume to refetch.
         if (check_paused) {
            if(!IsInBackground){
                new Async().execute();
            }
            check_paused = false;
        }

        if(mPagerAdapter!=null){
            // getItemPosition is not overridden, so PagerAdapter's default keeps the existing page
            // as is; the block below sets a new adapter to rebuild it.
            mPagerAdapter.notifyDataSetChanged();
        }
        // Runs once per set flag, which is cleared below. It rebuilds the pager and opens the
        // unlocked first strip category using horcatid.get(0), so horcatid must not be empty.
        if(rewardads_top50) {
            mPager.setAdapter(new ViewPagerAdapter(getApplicationContext(),cat, catcnt, catid,secid,horcat,horcatid));
            Bundle bundle = new Bundle();
            bundle.putInt("position", 0);
            int n = Integer.parseInt(horcatid.get(0).toString());
            bundle.putInt("cid", n);
            Intent intent = new Intent(Main.this, Second.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 0);
            showrateus=false;
            rewardads_top50 = false;
        }
    }

    @Override
    public void onPause() {
        // Ads are paused before super.onPause, and onDestroy likewise releases the banner before
        // super.onDestroy.
        ads_bannerAndNativeBanner.adsOnPause();
        Ads_Interstitial.INSTANCE.adsOnPause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        ads_bannerAndNativeBanner.adsOnDestroy();
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {


        // super.onBackPressed is never called, so finish() is what closes the screen. exitbool is
        // set so the favourites menu item does nothing during the exit.
        Ads_Interstitial.INSTANCE.displayExitInterstitial(this);
        exitbool = true;
        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch(id){

            case R.id.favmenu:
                // Favourites open only while no exit is under way; after onBackPressed sets
                // exitbool, the tap is ignored.
                if(!exitbool){
                    Intent intent=new Intent(Main.this, FavoriteActivity.class);
                    startActivity(intent);
                }
                break;
            // The action bar's home button follows the same exit path as the back key.
            case android.R.id.home:
                this.onBackPressed();
                break;
        }
                // Every item ends here, so the result is always the superclass's answer, even for
                // the two handled ids.
                return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A Flurry agent is built on each start and a session opened; onStop closes it, so
        // sessions follow the visible lifetime.
        new FlurryAgent.Builder().build(this, MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }



    /**
     * Does nothing unless stopbool is true, so callers set stopbool before calling it.
     */
    public static void stopRunnable(){
        if(stopbool) {
            Log.e("AAAAaA", "StopRunnnable");
            handler.removeCallbacks(changeAdBool);
        }
    }

    /**
     * Runs the first step at once while startbool is false. From t=0, changeAdBool sets adCycle to
     * 1 and startbool true and posts itself for 45000 ms; then showbool and stopbool are reset to
     * false.
     */
    public static void startRunnable(){
        if(!startbool){
            changeAdBool.run();
            showbool = false;
            stopbool = false;
            Log.e("AAAA", "starrunnable");
        }
    }

    /**
     * Two steps per cycle. The first run at adCycle 0 sets adCycle 1 and schedules a run 45 s
     * later; the second sets showbool true, adCycle 0 and stopbool true, and clears pending posts.
     * startbool stays true, so a new cycle needs it cleared, as the Yes button does.
     */
    public static Runnable changeAdBool = new Runnable() {
        @Override
        public void run() {
            if(adCycle==0){
                adCycle = adCycle + 1;
                startbool = true;
                handler.postDelayed(changeAdBool,45000);
            }else{
                showbool = true;
                adCycle = 0;
                stopbool = true;
                stopRunnable();
            }
        }
    };




    /**
     * Sets the busy flag and a default address before the network call, so image_url has a value
     * even while the fetch is still running.
     */
    private class Async extends AsyncTask<Void,Void,Void> {
        @Override
        protected Void doInBackground(Void... params) {
            IsInBackground = true;
            image_url="http://images.example/";
            ImageUrlString();
            return null;
        }
    }
    /**
     * Shared between readStream and ImageUrlString; either can set it, and ImageUrlString resets
     * it to false after using the fallback.
     */
    static boolean error = false;
    /**
     * GETs a fixed address and stores the whole response body in image_url. On any
     * MalformedURLException or IOException, including one raised inside readStream, error makes
     * the block at the end restore the default address and clear the busy flag.
     */
    void ImageUrlString() {
        InputStream in = null;
        try {
            URL url = new URL("http://www.picturehost.example/AndroidImageDownload1.php");
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoInput(true);
            urlConnection.connect();
            in = urlConnection.getInputStream();
            String response = readStream(in);
            // If readStream failed, image_url is "error" for a moment until the error block below
            // replaces it with the default.
            image_url = response;
            IsInBackground = false;
            Log.e("ZZZZ",response+"      "+image_url);
        }catch (MalformedURLException e1) {
            error = true;
            e1.printStackTrace();
        } catch (IOException e) {
            error = true;
            e.printStackTrace();
        } finally {
            if(in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (error) {
            Log.e("ZZZZZ","link error");
            image_url ="http://images.example/";
            IsInBackground = false;
            error = false;
        }
    }


    /**
     * Reads one byte at a time until -1, then decodes with the platform default charset. On an
     * IOException it sets error, so that the caller falls back to the default URL, and returns
     * "error" instead of throwing.
     */
    private String readStream(InputStream inputStream) {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            int i = inputStream.read();
            while(i != -1) {
                bo.write(i);
                i = inputStream.read();
            }
            return bo.toString();
        } catch (IOException e) {
            error = true;
            return "error";
        }
    }



    private static ReviewManager manager;
    private static ReviewInfo reviewInfo;

    /**
     * Must run before RateAndReview. The manager and, on success, the ReviewInfo are kept in
     * static fields; on failure reviewInfo keeps its earlier value, which is null if no request
     * has succeeded.
     */
    public static void RateAndReview1(Context context) {
        manager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object
                    reviewInfo = task.getResult();
                    Log.e("inapp reivew","In-app REVIEW SUCCESSFUL");
                } else {
                    // There was some problem, continue regardless of the result.
                    Log.e("inapp reivew","In-app REVIEW ERROR or FAILED or LIMIT COMPLETED");
                }
            }
        });

    }

    /**
     * Uses the static act field. Nothing happens unless RateAndReview1 has already produced a
     * ReviewInfo. Any exception from launching is caught and logged.
     */
    public static void RateAndReview() {

        try {
            // Both fields must be set, so this only acts after a successful RateAndReview1;
            // otherwise it just logs.
            if(manager!=null&&reviewInfo!=null) {
                Task<Void> flow = manager.launchReviewFlow(act, reviewInfo);
                // onComplete runs whether the task succeeds or fails, so "rated" is written true
                // after any launch. editor is assigned in onCreate, and this runs later, outside
                // the surrounding try.
                flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // The rate prompts read "rated" from MYPREFERENCE, which editor writes.
                        editor.putBoolean("rated",true);
                        // commit writes synchronously, so a read of "rated" right after the flow
                        // finishes sees true.
                        editor.commit();
                        Log.e("inapp reivew","In-app REVIEW SUCCESSFUL");
                    }
                });
            }else{
                Log.e("inapp reivew","In-app REVIEW SUCCESSFUL NULL");
            }
        }catch (Exception ex){
            Log.e("inapp reivew","In-app REVIEW SUCCESSFUL ERROR");
        }


    }

}
