/*
 * Starts the app under Robolectric and checks what Main shows and does: the category strip and
 * grid read from the copied database, the intents its taps start, its banner, native ad and Flurry
 * session, the exit interstitial and exit panel, and the fetch of the picture address. Ad events
 * are checked by counting their log lines, and screens by the intents Robolectric records. The
 * shared helpers come from the static import of Screens.
 */
package com.cyvonix.friendshippoems;

import static com.cyvonix.friendshippoems.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.flurry.android.FlurryAgent;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startShowsTheCategoriesOfTheCopiedDatabaseWithTheirPictures() {
        Main main = startApp().get();
        assertTrue(app() instanceof MyApplication);
        // Start must leave a copy of the database in the app's databases folder.
        assertTrue(app().getDatabasePath("poems.db").exists());

        RecyclerView strip = main.findViewById(R.id.horcategory);
        RecyclerView grid = main.findViewById(R.id.category);
        // The strip and the grid list their category titles in row order.
        assertEquals(Arrays.asList("Top 50", "Friendship Day Poems", "Friends Forever Poems", "Poems For Best Friends"),
                texts(strip, R.id.display_text));
        assertEquals(Arrays.asList("True Friends Poems", "Friendship Poems", "Friends Birthday Poems", "Broken Friends",
                "Missing You Friend Poems", "Short Friendship Poems", "Funny Friendship Poems", "True Friends Short Poems",
                "Poems For Friends", "Christmas Poems For Friends"), texts(grid, R.id.display_text));
        // Pictures are compared by the resource each drawable was created from, here the first
        // strip row and the last grid row.
        assertEquals(R.drawable.top_50, picture(row(strip, 0)));
        assertEquals(R.drawable.christmas_poems_for_friends, picture(row(grid, 9)));
        // onCreate stores dontshowagain, so the first strip item carries no lock.
        assertEquals(View.GONE, row(strip, 0).findViewById(R.id.rateimg).getVisibility());
    }

    private static int picture(View row) {
        // Gives the resource id behind a row's picture, read through Robolectric's drawable
        // shadow.
        return shadowOf(((ImageView) row.findViewById(R.id.display_img)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tappingACategoryTextOrPictureOpensSecondWithItsIdAndPosition() {
        Main main = startApp().get();
        row(main.findViewById(R.id.category), 1).findViewById(R.id.display_text).performClick();
        Intent grid = shadowOf(main).getNextStartedActivity();
        assertEquals(Second.class.getName(), grid.getComponent().getClassName());
        // Grid row 1 starts Second with cid 2 and position 1; the strip check below uses the
        // picture, so both the text and the picture open a category.
        assertEquals(2, grid.getIntExtra("cid", 0));
        assertEquals(1, grid.getIntExtra("position", -1));

        row(main.findViewById(R.id.horcategory), 2).findViewById(R.id.display_img).performClick();
        Intent strip = shadowOf(main).getNextStartedActivity();
        assertEquals(13, strip.getIntExtra("cid", 0));
        assertEquals(2, strip.getIntExtra("position", -1));
    }

    @Test
    public void mainShowsItsBannerAndNativeAdAndRunsAFlurrySession() {
        Main main = startApp().get();
        assertTrue(((ViewGroup) main.findViewById(R.id.adslayoutq)).getChildAt(0) instanceof AdView);
        assertTrue(((ViewGroup) main.findViewById(R.id.f1_adplaceholder)).getChildAt(0) instanceof NativeAdView);
        assertTrue(FlurryAgent.isSessionActive());
    }

    @Test
    public void backShowsTheExitInterstitialAndFinishes() throws Exception {
        // The consent choice is stored before start so that the exit ad's request is built with
        // it.
        app().getSharedPreferences("SP", 0).edit().putBoolean("googleads_consent_np", true).commit();
        Main main = startApp().get();
        main.onBackPressed();
        idle();
        assertTrue(main.isFinishing());
        assertEquals(1, logs("InterstitialFullScreen", "Exit Ad showed fullscreen content."));
        // The exit ad shown reloads its successor, with the user's choice of non-personalized ads.
        Field request = Ads_Interstitial.class.getDeclaredField("adRequest");
        request.setAccessible(true);
        assertEquals("1", ((AdRequest) request.get(null)).getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

        // An exit ad that fails to show is dropped, and the next exit shows a fresh one.
        FullScreenAd.expireNextShown();
        // Each startApp gives a fresh Main, so two more exits follow: the first fails to show, the
        // second shows.
        startApp().get().onBackPressed();
        idle();
        assertEquals(1, logs("InterstitialFullScreen", "Exit Ad failed to show."));
        startApp().get().onBackPressed();
        idle();
        assertEquals(2, logs("InterstitialFullScreen", "Exit Ad showed fullscreen content."));
    }

    @Test
    public void exitPanelNoKeepsTheAppAndYesLeaves() {
        Main main = startApp().get();
        main.findViewById(R.id.nobtn).performClick();
        // No hides the exit panel and brings back the main view without finishing.
        assertEquals(View.VISIBLE, main.findViewById(R.id.mainrelative).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.exitrelative).getVisibility());
        assertFalse(main.isFinishing());
        main.findViewById(R.id.yesbtn).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void pictureAddressFallsBackOfflineAndIsFetchedAgainAfterFavourites() throws Exception {
        ActivityController<Main> main = startApp();
        awaitLinkErrors(1);
        // After the link error, the picture address holds this value.
        assertEquals("http://images.example/", Main.image_url);

        openFavourites(main.get()).get().onBackPressed();
        // Leaving favourites and resuming Main fetches the address again, which the second link
        // error shows.
        main.pause().resume();
        awaitLinkErrors(2);
    }

    private static void awaitLinkErrors(int n) throws InterruptedException {
        // Polls up to 100 times, 100 ms apart, about 10 s in all, to wait for the log line instead
        // of checking at once; after that the count must be exactly n.
        for (int i = 0; i < 100 && logs("ZZZZZ", "link error") < n; i++) {
            Thread.sleep(100);
        }
        assertEquals(n, logs("ZZZZZ", "link error"));
    }
}
