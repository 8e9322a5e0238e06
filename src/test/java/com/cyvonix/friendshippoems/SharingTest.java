/*
 * Robolectric tests of the favourites screen's sharing actions: copying, sharing the text, sharing
 * and saving the card image, and the rating prompts these trigger. Most tests start the app, mark
 * favourites in the database, open favourites and click a button, then check the clipboard,
 * started intents, MediaStore inserts, toasts, captured log lines and the MYPREFERENCE
 * preferences. The prompts depend on the rateus counter and the rated and share flags stored
 * there. Main's review fields are static, so the review test sets them by reflection.
 */
package com.cyvonix.friendshippoems;

import static com.cyvonix.friendshippoems.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.play.core.review.testing.FakeReviewManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SharingTest {

    private static final String STORE = "https://play.google.com/store/apps/details?id=com.cyvonix.friendshippoems";

    /** The favourites screen with poem 1 as its only page. */
    private static ActivityController<FavoriteActivity> favourites() {
        Main main = startApp().get();
        favourite(1);
        return openFavourites(main);
    }

    @Before
    public void forgetFileProviderRoots() throws Exception {
        // FileProvider keeps its roots in a static cache, which outlives each test's own folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, so reflection opens it and reads it with a null
        // instance; clearing it makes FileProvider read its paths again for this test's folders.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static SharedPreferences prefs() {
        return app().getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
    }

    private static Intent chosen(FavoriteActivity activity) {
        // Sharing goes through a chooser: the CHOOSER intent is checked first, then the SEND
        // intent wrapped in its EXTRA_INTENT is returned.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        return sent;
    }

    @Test
    public void copyPutsThePoemShareMessageAndStoreLinkOnTheClipboardAndRecordsTheEvent() {
        FavoriteActivity activity = favourites().get();
        activity.findViewById(R.id.copybtn).performClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        String text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The clip starts with the poem's title, a blank line and its first verse line, and ends
        // with the share message, a newline and the store link.
        assertTrue(text.startsWith("Steady Light\n\nWhen the road grew dark and long,"));
        assertTrue(text.endsWith(app().getString(R.string.sharemsg) + "\n" + STORE));
        assertEquals("Message Copied !!!", ShadowToast.getTextOfLatestToast());
        // Exactly one event is expected, its label joining poem 1's category name and its id.
        assertEquals(1, logs("EventAnalytics", "Message_Share {action=copyMsg, label=True Friends Poems_1}: kFlurryEventRecorded"));
    }

    @Test
    public void copyAfterARemovalRecordsTheCategoryOfThePoemNowOnThePage() {
        Main main = startApp().get();
        favourite(1, 3, 5);
        FavoriteActivity activity = openFavourites(main).get();
        ((ViewPager2) activity.findViewById(R.id.rcvl)).setCurrentItem(1, false);
        idle();
        // With poems 1, 3 and 5 favourited, page 1 shows poem 3; tapping the heart removes it, so
        // page 1 now holds poem 5 and the copy must carry poem 5's category and id rather than
        // poem 3's.
        activity.findViewById(R.id.favimg).performClick();
        idle();
        activity.findViewById(R.id.copybtn).performClick();
        assertEquals(1, logs("EventAnalytics", "Message_Share {action=copyMsg, label=Friends Birthday Poems_5}: kFlurryEventRecorded"));
    }

    @Test
    public void shareTextSendsThePoemWithItsAttributionCutOff() {
        Main main = startApp().get();
        // Poem 2 gets both the HTML message and the favourite flag, so it is the only favourite
        // and sits on page 0.
        new DataBaseHelper(app()).getWritableDatabase().execSQL("UPDATE poems SET message = ?, favorite = 1 WHERE id = 2",
                new Object[]{"<h4>Mine</h4>Kept words<br>- poem by verse-site.example, all rights"});
        FavoriteActivity activity = openFavourites(main).get();
        page(activity, 0).findViewById(R.id.sharetxt).performClick();
        String text = chosen(activity).getStringExtra(Intent.EXTRA_TEXT);
        // The h4 title becomes a line followed by a blank line, the br tag a newline, and
        // everything from the attribution onward is dropped before the store link is added.
        assertTrue(text.startsWith("Mine\n\nKept words\n"));
        assertFalse(text.contains("verse-site") || text.contains("all rights"));
        assertTrue(text.endsWith(STORE));
    }

    @Test
    public void shareImageDrawsTheCardToItsFileAndSendsItThroughTheFileProvider() {
        FavoriteActivity activity = favourites().get();
        activity.findViewById(R.id.sharebtnimg).performClick();
        // The card is written as the poem id plus .jpg in the app's external Pictures folder, so
        // poem 1 gives 1.jpg, which must not be empty.
        File file = new File(app().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "1.jpg");
        assertTrue(file.length() > 0);
        Uri uri = chosen(activity).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The image goes out as a content URI under the app's FileProvider authority rather than
        // as a file path.
        assertEquals("com.cyvonix.friendshippoems.provider", uri.getAuthority());
        // One image share raises the rateus counter from 0 to 1.
        assertEquals(1, prefs().getInt("rateus", 0));
    }

    @Test
    public void saveImageStoresTheCardInTheAppsPicturesFolder() {
        FavoriteActivity activity = favourites().get();
        activity.findViewById(R.id.savebtnimg).performClick();
        // Robolectric records the MediaStore insert; its values give the file name and the folder
        // under Pictures.
        ContentValues values = shadowOf(app().getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("1.jpeg", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("Pictures/Friendship Poems", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals("Image is saved in your gallery", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstSaveAsksForARatingAndYesOpensTheStoreAndEndsThePrompts() {
        FavoriteActivity activity = favourites().get();
        activity.findViewById(R.id.savebtnimg).performClick();
        // A save with rateus at 0 shows the rating dialog during the click itself.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_yes).performClick();
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());
        assertTrue(prefs().getBoolean("rated", false));

        // With rated now true, even a counter of 15 brings no new dialog, so the latest dialog is
        // still the old one.
        prefs().edit().putInt("rateus", 15).commit();
        activity.findViewById(R.id.savebtnimg).performClick();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void firstShareAsksForARatingOnReturnAndLaterClosesIt() {
        ActivityController<FavoriteActivity> controller = favourites();
        controller.get().findViewById(R.id.sharebtnimg).performClick();
        // Unlike a save, a share shows no dialog during the click; it appears only after the
        // activity pauses and resumes, as when the user comes back from the chooser.
        assertNull(ShadowDialog.getLatestDialog());
        controller.pause().resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_later).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(prefs().getBoolean("rated", false));
        // Later clears the share flag, read here with a default of true, while rated stays false.
        assertFalse(prefs().getBoolean("share", true));
    }

    @Test
    public void fourthSaveAsksPlayForAReviewAndAFinishedReviewStoresRated() throws Exception {
        FavoriteActivity activity = favourites().get();
        // A counter of 3 makes this save the fourth, which asks Play for an in-app review; the
        // request fails here, as the single log line shows.
        prefs().edit().putInt("rateus", 3).commit();
        activity.findViewById(R.id.savebtnimg).performClick();
        idle();
        assertEquals(1, logs("inapp reivew", "In-app REVIEW ERROR or FAILED or LIMIT COMPLETED"));

        // No Play Store here: Play's own fake stands in for it, and the review runs through Main.
        FakeReviewManager manager = new FakeReviewManager(activity);
        set("manager", manager);
        set("reviewInfo", manager.requestReviewFlow().getResult());
        // RateAndReview uses the static manager and reviewInfo just set; the fake's review flow
        // completes and Main stores rated as true.
        Main.RateAndReview();
        idle();
        assertTrue(prefs().getBoolean("rated", false));
    }

    /**
     * Writes a private static field of Main; set(null, value) works only because the field is
     * static.
     */
    private static void set(String field, Object value) throws Exception {
        Field f = Main.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
