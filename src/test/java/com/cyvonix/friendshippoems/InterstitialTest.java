/*
 * Checks the 30-second gap between interstitials shown on leaving favourites, moving time forward
 * with the main looper's idleFor instead of waiting. Each leave opens favourites, presses back,
 * then pauses and resumes Main. Show and failure counts come from log lines.
 */
package com.cyvonix.friendshippoems;

import static com.cyvonix.friendshippoems.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.FullScreenAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Alone in its class: Ads_Interstitial's timer is process-wide state, and Surefire forks per class. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    private static final String SHOWN = "Ad showed fullscreen content.";

    /**
     * Idling between the back press and the pause and resume lets the screen's pending work finish
     * first.
     */
    private static void leaveFavourites(ActivityController<Main> main) {
        openFavourites(main.get()).get().onBackPressed();
        idle();
        main.pause().resume();
    }

    @Test
    public void leavingFavouritesShowsTheInterstitialOnceItsTimerHasRunAndNotAgainWithin30s() {
        ActivityController<Main> main = startApp();
        leaveFavourites(main);
        assertEquals(0, logs("InterstitialFullScreen", SHOWN));

        // At 30 s the timer has run, so this leave shows the first ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        leaveFavourites(main);
        assertEquals(1, logs("InterstitialFullScreen", SHOWN));

        // 29 s after a show is too soon, so the count stays 1; one more second reaches 30, and the
        // next leave shows the second ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        leaveFavourites(main);
        assertEquals(1, logs("InterstitialFullScreen", SHOWN));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        leaveFavourites(main);
        assertEquals(2, logs("InterstitialFullScreen", SHOWN));

        // An ad that fails to show is dropped, and the next cycle shows a fresh one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // The ad in this cycle fails to show and is dropped; after another 30 s a fresh one shows,
        // making 3.
        FullScreenAd.expireNextShown();
        leaveFavourites(main);
        assertEquals(1, logs("InterstitialFullScreen", "Ad failed to show."));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        leaveFavourites(main);
        assertEquals(3, logs("InterstitialFullScreen", SHOWN));
    }
}
