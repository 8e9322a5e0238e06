/*
 * Binds favorite poems into pager pages, each showing a background image and an HTML poem split
 * into title and body. It also wires the favorites screen's shared buttons to copy, share as text
 * or image, save to the gallery, and remove a favorite. Most actions read the page index from
 * FavoriteActivity.getpostion rather than the bound position, so the activity's static buttons act
 * on whichever page is showing. Image share and save first pass CheckPermisson, then bump a
 * "rateus" counter in SharedPreferences that drives rating prompts, then render the page layout to
 * a bitmap and hand it to shareImg or saveImage.
 */
package com.cyvonix.friendshippoems;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Adapter for the pages shown by FavoriteActivity. quotes, quotesid, fav, imglist, catTitle, imgno,
 * cath and sectid are parallel lists read at the same index, so the unfavorite handler removes the
 * same index from all eight.
 */
public class Recyadapter extends RecyclerView.Adapter<Recyadapter.holder>{
    private final Activity context;
    private final ArrayList<String> quotes;
    private final ArrayList<String> quotesid;
    private final ArrayList<String> imgno;
    private final ArrayList<String> catTitle;
    /**
     * Holds drawable resource ids as boxed ints, cast with (int) when set on an ImageView; it is
     * raw-typed, so a non-Integer element would fail at that cast.
     */
    ArrayList imglist;
    /**
     * Set by saveImage to the MediaStore uri of the last inserted image on API 29 and above; it is
     * null if the insert returned null.
     */
    Uri link;
    private final ArrayList<String> cath;
    private final ArrayList<String> sectid;
    private int f;
    /**
     * Static, so each new adapter replaces it for every holder of this class; each entry is "0"
     * for not favorite, otherwise favorite, as parsed in onBindViewHolder.
     */
    public static ArrayList<String> fav;
    DataBaseHelper baseHelper;
    private LayoutInflater inflater=null;
    String appname = "Friendship Poem for you";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Overwritten on every bind, so it holds the image view of the most recently bound page, not
     * of the visible one.
     */
    ImageView im;
    File shfile;
    int w;

    // the current image
    private int currentImage = 0;



    /**
     * The lists are stored by reference, not copied, so removals in the unfavorite handler also
     * shrink the caller's lists. They must all have the same length, since they are read at one
     * index.
     */
    public Recyadapter(Activity context, ArrayList<String> quotes, ArrayList<String> quotesid, ArrayList<String> fav,ArrayList<String> imgno, ArrayList<String> cath, ArrayList<String> sectid, ArrayList imglist, ArrayList<String> catTitle) {

        this.context=context;
        this.quotes=quotes;
        this.quotesid=quotesid;
        Recyadapter.fav=fav;
        this.imgno=imgno;
        this.imglist=imglist;
        this.cath=cath;
        this.sectid=sectid;
        this.catTitle = catTitle;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        baseHelper = new DataBaseHelper(context);
        // Same preference file and "rateus" key are used by both the image share and save
        // handlers, so the two actions advance one shared counter.
        sharedPreferences = context.getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    @Override
    public holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates without attaching, because RecyclerView adds the view itself; attaching here
        // would add it to a second parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.messages_list,parent,false);
        return new holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final holder holder, final int position) {
        holder.backbtn.setVisibility(View.INVISIBLE);
        holder.sharebtnimg.setVisibility(View.VISIBLE);
        holder.savebtntext.setVisibility(View.VISIBLE);
        holder.imgmsg.setVisibility(View.VISIBLE);
        holder.myimglock.setVisibility(View.INVISIBLE);

        holder.imgmsg.setImageResource((int)imglist.get(position));
        // The star icon follows the favorite flag of the page the pager is on, not the page being
        // bound, so binding a neighbor page still shows the visible page's state.
        int getpostion = FavoriteActivity.getpostion(context);
        if (Integer.parseInt(Recyadapter.fav.get(getpostion).toString()) == 0){
            FavoriteActivity.fimg.setImageResource(R.drawable.inactive1);
        }
        else {
            FavoriteActivity.fimg.setImageResource(R.drawable.stars);
        }

        String qt = quotes.get(position).toString();

        // Assumes each quote starts with "<h4>Title</h4>" followed by the body. For
        // "<h4>Rain</h4>Body", indexOf("</h4>") is 8, so the title is substring(4,8) = "Rain" and
        // the body starts at 13. Without "</h4>" the index is -1 and substring throws, failing the
        // bind.
        int poemTitlePosition = qt.indexOf("<h4>");
        int poemContentPosition = qt.indexOf("</h4>");

        String poemContent = "", poemTitle = "";

        poemTitle = qt.substring(4, poemContentPosition);
        poemContent = qt.substring((poemContentPosition+5));

        if(poemTitle.contains("I Count On You My Friend")){
            holder.quotetxt.setText(Html.fromHtml(poemContent));
        }

        if(poemContent.contains("The very first time the two of us met")){
            holder.quotetxt.setText(Html.fromHtml(poemContent));
        }else{
            holder.quotetxt.setText(Html.fromHtml("<br><br>"+poemContent));
        }
        holder.poemtitle.setText(poemTitle);

        try{

            // Words are counted on the rendered text by splitting on whitespace runs, so HTML tags
            // are already gone and only visible words count.
            String[] words = holder.quotetxt.getText().toString().split("\\s+");
            int lcount = holder.quotetxt.getLineCount();
            // positiveButton and buttons are bound to the same view id, so these params belong to
            // the layout they are set back on.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.positiveButton.getLayoutParams();
            // Converts dp to pixels with rounding. At density 3.0 the short-poem margin is 40 * 3
            // + 0.5 = 120.5, truncated to 120 px.
            final float scale = context.getResources().getDisplayMetrics().density;

            // longer poems get a smaller bottom margin under the buttons
            if (words.length > 100) {
                // Both the over 100 and the over 90 branches use 2 dp, so any poem above 90 words
                // gets the same margin; 70 to 90 gets 10 dp, and fewer than 70 gets 40 dp.
                params.bottomMargin = (int)((2 * scale) + 0.5f);
                holder.buttons.setLayoutParams(params);
            } else if (words.length > 90) {
                params.bottomMargin = (int)((2 * scale) + 0.5f);
                holder.buttons.setLayoutParams(params);
            } else if (words.length >= 70) {
                params.bottomMargin = (int)((10 * scale) + 0.5f);

                holder.buttons.setLayoutParams(params);
            } else {
                params.bottomMargin = (int)((40 * scale) + 0.5f);

                holder.buttons.setLayoutParams(params);
            }
        }catch(Exception e) {
            // A failure here only shows a toast, and the bind goes on with the layout's default
            // margin.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        im = holder.imgmsg;

        // Type 1 means the page's imgno string has no "0" character; see getItemViewType.
        if (getItemViewType(position) == 1) {

            if (Main.image_url.contains(".com") && !Main.image_url.contains("amazonaws")){
                String url = Main.image_url;
                context.getResources().getString(R.string.urladd);
                String sect = sectid.get(position);
                String msgId = quotesid.get(position);
                cath.get(position).toLowerCase().replace(" ", "");
            } else{
                String url = Main.image_url;
                context.getResources().getString(R.string.urladd);
                String sect = sectid.get(position);
                String msgId = quotesid.get(position);
                cath.get(position).toLowerCase().replace(" ", "");
            }
        }
        holder.imgmsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentImage is a single adapter field, so tapping any page steps one shared
                // index backward. It wraps by adding the size before the modulo: with 5 images, 0
                // becomes -1, then (-1 + 5) % 5 = 4.
                currentImage--;
                // stay within the images array bounds
                currentImage = (currentImage + imglist.size()) % imglist.size();
                // set the new image
                holder.imgmsg.setImageResource((int)imglist.get(currentImage));

            }
        });

        // Each bind replaces the listener on the activity's single copy button; because the
        // handler looks up the current page itself, the last bound page's listener still copies
        // the visible page.
        FavoriteActivity.copybtntext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int getpostion = FavoriteActivity.getpostion(context);
                copyImg(getpostion);

            }
        });


        // The order matters. The database flag is cleared first. If the removed page is the last
        // one, the pager moves back one page before the lists shrink. Then the same index is
        // removed from all eight parallel lists.
        FavoriteActivity.fimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    int getpostion = FavoriteActivity.getpostion(context);

                    // The quote id is parsed as an int for the database key, so a non-numeric id
                    // throws before any list changes, and the catch only shows a toast.
                    baseHelper.updateFavorite(0, Integer.parseInt(quotesid.get(getpostion)));
                    FavoriteActivity.fimg.invalidate();

                    // When the last page is removed, the pager first moves to the one before it.
                    // For example, with 3 pages and index 2 it goes to index 1, so the current
                    // item stays in range once the lists shrink.
                    if (getpostion == (quotesid.size() - 1)){
                        FavoriteActivity.rclview.setCurrentItem((quotesid.size() - 2), false);
                    }

                    // The same index is removed from each of the eight lists in turn, keeping them
                    // aligned for later binds and lookups.
                    quotes.remove(getpostion);
                    quotesid.remove(getpostion);
                    fav.remove(getpostion);
                    imglist.remove(getpostion);
                    catTitle.remove(getpostion);
                    imgno.remove(getpostion);
                    cath.remove(getpostion);
                    sectid.remove(getpostion);

                    // When no favorites remain, the activity's action buttons are hidden, so later
                    // taps cannot index an empty list.
                    if (quotesid.size() == 0){
                        FavoriteActivity.sharebtnimg.setVisibility(View.GONE);
                        FavoriteActivity.copybtntext.setVisibility(View.GONE);
                        FavoriteActivity.savebtntext.setVisibility(View.GONE);
                        FavoriteActivity.fimg.setVisibility(View.GONE);
                    }

                    // notifyDataSetChanged also follows the targeted notifications, so every
                    // remaining page is rebound with its new index.
                    notifyItemRemoved(getpostion);
                    notifyItemRangeChanged(getpostion, quotesid.size());
                    notifyDataSetChanged();
                }catch(Exception e) {
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });


        holder.sharebtntxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On API 29 and above CheckPermisson is always true. Below that, a missing storage
                // permission shows a dialog and this tap does nothing.
                if (CheckPermisson(context)) {



                // Uses the captured bind position, unlike the other actions, so the text share
                // sends the poem of the page this holder was bound for.
                String shareBody = Html.fromHtml(quotes.get(position)).toString();
                if (shareBody.toLowerCase().contains("- poem by verse-site.example".toLowerCase())) {
                    // The split is case-insensitive and keeps only the part before the first
                    // match, so the attribution line and everything after it are left out of the
                    // shared text.
                    shareBody = shareBody.split("(?i)- poem by verse-site.example")[0];
                } else if (shareBody.toLowerCase().contains("-poem by verse-site.example".toLowerCase())) {
                    shareBody = shareBody.split("(?i)-poem by verse-site.example")[0];
                }

                // The store link is appended after the poem, separated by the rendered line
                // breaks.
                shareBody += "\n" + Html.fromHtml("<br><br>" + "Share to your friends via :" + "<br>" + "https://play.google.com/store/apps/details?id=com.cyvonix.friendshippoems");
                Intent sharetxt = new Intent(Intent.ACTION_SEND);
                sharetxt.setType("text/plain");
                sharetxt.putExtra(Intent.EXTRA_SUBJECT, appname);
                sharetxt.putExtra(Intent.EXTRA_TEXT, shareBody);
                context.startActivity(Intent.createChooser(sharetxt, "Share via"));
                }
            }
        });

        FavoriteActivity.sharebtnimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int getpostion = FavoriteActivity.getpostion(context);

                // The drawing cache renders the activity's image-and-text layout as it is now, so
                // the bitmap is what the user sees on screen. It is taken before the permission
                // check.
                FavoriteActivity.imgNtxt.buildDrawingCache();
                Bitmap bm = FavoriteActivity.imgNtxt.getDrawingCache();

                if (CheckPermisson(context)) {

                    int rateus = sharedPreferences.getInt("rateus", 0);
                    // Both the share and save handlers increment and commit this counter on each
                    // successful permission check.
                    rateus++;

                    editor.putInt("rateus", rateus);
                    editor.commit();

                    // Once "rated" is true no prompt flags are set. Otherwise share 1 sets
                    // "share"; shares 4, 8 and 12 set "sharegoogle"; and from 13 on every multiple
                    // of 4, such as 16 or 20, sets "share" again.
                    if(!(sharedPreferences.getBoolean("rated", false))) {
                        // These flags are only stored here; the prompts are shown by whatever code
                        // reads them.
                        if (rateus == 4 || rateus == 8 || rateus == 12) {
                            editor.putBoolean("sharegoogle", true);
                            editor.commit();
                        }

                        if (rateus == 1) {
                            editor.putBoolean("share", true);
                            editor.commit();
                        }

                        if (rateus > 12) {
                            if (rateus % 4 == 0) {
                                editor.putBoolean("share", true);
                                editor.commit();
                            }
                        }
                    }
                    shareImg(bm, getpostion);
                }
            }
        });

        FavoriteActivity.savebtntext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int getpostion = FavoriteActivity.getpostion(context);
                FavoriteActivity.imgNtxt.buildDrawingCache();
                Bitmap bm = FavoriteActivity.imgNtxt.getDrawingCache();

                if (CheckPermisson(context)) {

                    int rateus = sharedPreferences.getInt("rateus", 0);
                    rateus++;

                    editor.putInt("rateus", rateus);
                    editor.commit();

                    if(!(sharedPreferences.getBoolean("rated", false))) {
                        // Unlike the share handler, saving shows the prompts at once: 4, 8 and 12
                        // call the Main rating methods, while 1 and multiples of 4 above 12 open
                        // the activity's rate dialog.
                        if (rateus == 4 || rateus == 8 || rateus == 12) {
                            Main.RateAndReview1(context);
                            Main.RateAndReview();
                        }
                        if (rateus == 1) {
                            FavoriteActivity.RATE_DIALOG(context,context);
                        }

                        if (rateus > 12) {
                            if (rateus % 4 == 0) {
                                FavoriteActivity.RATE_DIALOG(context,context);
                            }
                        }
                    }

                    // The quote id becomes the file name and must parse as an int. The same id
                    // saved twice gets the same name.
                    saveImage(bm, Integer.parseInt(quotesid.get(getpostion).toString()), getpostion);
                }
            }
        });
    }

    private void copyImg(int position){


        // Analytics failure only shows a toast; the copy below still runs.
        try{
            String mesgId = quotesid.get(position);
            String category = catTitle.get(position);
            MyApplication.eventAnalytics.trackEvent("Message_Share", "copyMsg", category + "_" + mesgId, false, false);
        }catch(Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String pastingtext = String.valueOf(Html.fromHtml(quotes.get(position).toString()));
        // The clipboard receives the rendered poem with two line breaks, the sharemsg string, a
        // newline and the store link.
        ClipData clip = ClipData.newPlainText("text", Html.fromHtml(quotes.get(position) + "<br><br>") + context.getResources().getString(R.string.sharemsg)+"\n" +"https://play.google.com/store/apps/details?id=com.cyvonix.friendshippoems" );
        ClipData clipData = ClipData.newPlainText("text", pastingtext);
        clipboard.setPrimaryClip(clip);

        Toast.makeText(context.getApplicationContext(), "Message Copied !!!", Toast.LENGTH_SHORT).show();
        Log.i("info", clipData.toString());
    }

    private void shareImg(Bitmap mBitmap ,int position) {

        // Looked up before the file is written, so an index out of range throws here and nothing
        // is shared.
        String mesgId = quotesid.get(position);
        String category = catTitle.get(position);
        MyApplication.eventAnalytics.trackEvent("Message_Share", "shareMsg", category + "_" + mesgId, false, false);


        File pictureFolder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The file is named by quote id in the app's own external Pictures folder, so sharing the
        // same poem again overwrites the earlier file.
        shfile = new File(pictureFolder, quotesid.get(position) + ".jpg");

        try {
            FileOutputStream outputStream = new FileOutputStream(shfile);
            // Quality 100 is the JPEG maximum; the return value of compress is not checked, so a
            // failed encode still shares whatever the file holds.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            try {
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
               // On a failed open the method returns before building the intent, so no chooser
               // appears.
               Toast.makeText(context.getApplicationContext(), "Go to settings and allow storage permission for this app \"Friendship Poems\"", Toast.LENGTH_LONG).show();
               return;
        }


        // FileProvider turns the file path into a content uri that other apps can read. The
        // authority string must match a provider this app declares, or getUriForFile throws.
        Uri imguri = FileProvider.getUriForFile(context, "com.cyvonix.friendshippoems.provider", shfile);

        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("image/*");
        i.putExtra(Intent.EXTRA_TEXT, "Share to your friends via : " + "https://play.google.com/store/apps/details?id=com.cyvonix.friendshippoems");
        i.putExtra(Intent.EXTRA_SUBJECT, appname);
        i.putExtra(Intent.EXTRA_STREAM, imguri);
        context.startActivity(Intent.createChooser(i, "Share via..."));


    }

    /**
     * From API 29 the image goes through MediaStore into Pictures/<app_name> at quality 95. Older
     * versions write <id>.jpg to the root of external storage at quality 100 and then broadcast a
     * media scan so the gallery lists it. The outer catch only logs any exception, and a failed
     * MediaStore insert, stream or compress leaves through it without the saved message.
     */
    public void saveImage(Bitmap mBitmap, int imgname, int postion) {

        try {
            String category = catTitle.get(postion);
            MyApplication.eventAnalytics.trackEvent("Message_Share", "saveMsg", category + "_" + imgname, false, false);
            String imgnm = imgname + ".jpeg";
            String path = Environment.DIRECTORY_PICTURES + "/" + context.getResources().getString(R.string.app_name);
            OutputStream fos = null;
            ContentResolver resolver = context.getContentResolver();
            Uri contentUri = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, imgnm);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, path);
                // MediaStore places the entry under the RELATIVE_PATH folder in the shared
                // Pictures collection; the insert returns null when the entry cannot be created.
                final Uri contentUrii = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                link = contentUrii;

                if (null == contentUrii) {
                    throw new IOException("Failed .............");
                }

                try {
                    // A FileNotFoundException is only printed here, which leaves fos null, and the
                    // null check below turns that into the thrown failure.
                    fos = resolver.openOutputStream(contentUrii);

                }

                catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                if (fos == null) {
                    Log.e("Stream", "Stream is null");
                    throw new IOException("Failed .............");
                }
                // compress returns false when encoding fails; the stream is closed before throwing
                // so it does not stay open.
                if (!mBitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos)) {
                    Log.e("Stream", "reached false");
                    fos.close();
                    throw new IOException("Failed .............");
                }
                fos.flush();
                fos.close();

                Toast.makeText(context,"Image is saved in your gallery",Toast.LENGTH_SHORT).show();

            } else {

                File outputFile = null;
                // This is the root of shared external storage, which needs the write permission
                // that CheckPermisson asks for below API 29.
                File sdCard = Environment.getExternalStorageDirectory();

                // file in the root of external storage that receives the image
                outputFile = new File(sdCard, imgname + ".jpg");

                try {
                    FileOutputStream outputStream = new FileOutputStream(outputFile);
                    mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    try {
                        outputStream.flush();
                        outputStream.close();
                        Toast.makeText(context,"Image is saved in your gallery",Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(context.getApplicationContext(), "Go to settings and allow storage permission for this app \"Friendship Poems\"", Toast.LENGTH_LONG).show();
                }

                // The scan broadcast runs whether or not the write succeeded, since both catches
                // above fall through to it; the scan lets the gallery list the new file.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(outputFile));
                context.sendBroadcast(intent);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean CheckPermisson(final Context context) {
        boolean ret = true;
        // From API 29 images go through MediaStore, which needs no storage permission, so the
        // method returns true without checking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setTitle(R.string.request_for_permission);
                dialog.setMessage(context.getString(R.string.permission_msg));
                dialog.setCancelable(false);

                dialog.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialoginterface, int i) {

                        // The request uses the activity's callback with Main's request code. The
                        // cast requires the context to be an Activity.
                        ActivityCompat.requestPermissions((Activity) context,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Main.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);

                    }
                })
                        .setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialoginterface, int i) {
                                dialoginterface.cancel();
                            }
                        });
                AlertDialog alert = dialog.create();
                alert.show();
            }

            // This check runs right after the dialog is shown and before the user answers, so a
            // first call without permission returns false even if the user grants it; the action
            // must be tapped again.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ret = false;
            }
        }

        return ret;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return true;

    }

    @Override
    public int getItemViewType(int position) {
        // Any "0" character anywhere in the string selects type 0: "0" and "10" give 0, while "3"
        // or "25" give 1.
        String imageno = imgno.get(position).toString();
        if (imageno.contains("0")){
            return 0;
        }
        else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // Counts quotes only, so the other parallel lists must have at least this many entries for
        // binding to stay in range.
        return quotes.size();
    }

    class holder extends RecyclerView.ViewHolder{
        public TextView quotetxt;
        public ImageView fimg;
        public ImageView imgmsg;
        public ImageButton sharebtntxt;
        public ImageButton sharebtnimg;
        public ImageButton savebtntext;
        public ImageButton copybtntext;
        public RelativeLayout myimglock;
        FrameLayout imgNtxt;
        public ImageView backbtn;
        RelativeLayout buttons;
        public TextView poemtitle;
        RelativeLayout positiveButton;

        public holder(@NonNull View itemView) {
            super(itemView);

            quotetxt=itemView.findViewById(R.id.quotestxt);
            fimg=itemView.findViewById(R.id.favimg);

            imgmsg=itemView.findViewById(R.id.imgmsg);
            sharebtntxt=itemView.findViewById(R.id.sharetxt);
            sharebtnimg=itemView.findViewById(R.id.sharebtnimg);
            savebtntext=itemView.findViewById(R.id.savebtnimg);
            copybtntext=itemView.findViewById(R.id.copybtn);

            myimglock = itemView.findViewById(R.id.myImage_lock);
            imgNtxt=itemView.findViewById(R.id.imgNtxt);


            backbtn=itemView.findViewById(R.id.back);
            buttons = itemView.findViewById(R.id.buttons);
            poemtitle = itemView.findViewById(R.id.poemTitle);
            // Same view id as buttons, so positiveButton and buttons refer to one view;
            // onBindViewHolder reads its params from one field and sets them on the other.
            positiveButton = itemView.findViewById(R.id.buttons);



        }
    }

}
