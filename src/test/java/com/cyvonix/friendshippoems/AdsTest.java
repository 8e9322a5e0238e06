/*
 * Drives the app under Robolectric and checks its rewarded and app-open ads by counting the log
 * lines the ad classes write. Screen helpers come from the static import of Screens.
 * FullScreenAd.expireNextShown makes the next ad fail to show, as the failure counts confirm, and
 * RewardedAd.earnRewardOnNextShow grants a reward. Each test checks the normal path and that a
 * failed ad does not block the next attempt.
 */
package com.cyvonix.friendshippoems;

import static com.cyvonix.friendshippoems.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void lockedTopFiftyShowsTheRewardedAdAndOnlyAnEarnedRewardUnlocksAndOpensIt() {
        ActivityController<Main> controller = startApp();
        Main main = controller.get();
        SharedPreferences prefs = app().getSharedPreferences("bdaymsg", 0);
        // Resets dontshowagain to false, so the tap below goes through the rewarded ad instead of
        // opening the category.
        prefs.edit().putBoolean("dontshowagain", false).commit();

        row(main.findViewById(R.id.horcategory), 0).findViewById(R.id.display_text).performClick();
        idle();
        assertEquals(1, logs("RewardedAdsLocks", "Ad was shown."));
        assertEquals(1, logs("RewardedAdsLocks", "Ad was dismissed."));
        // Without a reward, dismissing the ad starts no screen and leaves the flag false.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(prefs.getBoolean("dontshowagain", false));

        RewardedAd.earnRewardOnNextShow();
        row(main.findViewById(R.id.horcategory), 0).findViewById(R.id.display_img).performClick();
        idle();
        assertEquals(2, logs("RewardedAdsLocks", "Ad was shown."));
        // Only the earned reward turns dontshowagain to true.
        assertTrue(prefs.getBoolean("dontshowagain", false));

        // The started screen is checked after a pause and resume of Main: Second with cid 11 at
        // position 0, and Main's top-fifty flag is back to false.
        controller.pause().resume();
        Intent second = shadowOf(main).getNextStartedActivity();
        assertEquals(Second.class.getName(), second.getComponent().getClassName());
        assertEquals(11, second.getIntExtra("cid", 0));
        assertEquals(0, second.getIntExtra("position", -1));
        assertFalse(Main.rewardads_top50);
    }

    @Test
    public void aRewardedAdThatFailsToShowIsDroppedAndAFreshOneShowsNextTime() {
        Main main = startApp().get();
        app().getSharedPreferences("bdaymsg", 0).edit().putBoolean("dontshowagain", false).commit();
        FullScreenAd.expireNextShown();
        row(main.findViewById(R.id.horcategory), 0).findViewById(R.id.display_text).performClick();
        idle();
        assertEquals(1, logs("RewardedAdsLocks", "Ad failed to show."));
        // The second tap shows an ad, so the one that failed was not kept for reuse.
        row(main.findViewById(R.id.horcategory), 0).findViewById(R.id.display_text).performClick();
        idle();
        assertEquals(1, logs("RewardedAdsLocks", "Ad was shown."));

        RewardLockAds gif = new RewardLockAds();
        gif.loadRewardedAd(main, "bdaymsg", MyApplication.AD_UNIT_ID_REWARDS);
        idle();
        // The same rule on the gif path, with counts adding to those above: the failure brings
        // failures to 2, and the next call brings shows to 2.
        FullScreenAd.expireNextShown();
        gif.showRewardedAdForGif(main, "gif", MyApplication.AD_UNIT_ID_REWARDS);
        idle();
        gif.showRewardedAdForGif(main, "gif", MyApplication.AD_UNIT_ID_REWARDS);
        idle();
        assertEquals(2, logs("RewardedAdsLocks", "Ad failed to show."));
        assertEquals(2, logs("RewardedAdsLocks", "Ad was shown."));
    }

    @Test
    public void theAppOpenAdShowsEachTimeTheAppComesBackToTheForeground() {
        ActivityController<Main> main = startApp();
        assertEquals(0, logs("AppOpenManager", "App open ad shown."));

        // A stop followed by a restart is a return to the foreground, so each cycle adds one show.
        main.pause().stop();
        main.restart().resume();
        idle();
        assertEquals(1, logs("AppOpenManager", "App open ad shown."));

        main.pause().stop();
        main.restart().resume();
        idle();
        assertEquals(2, logs("AppOpenManager", "App open ad shown."));

        // An ad that fails to show doesn't stop the next foregrounding's.
        FullScreenAd.expireNextShown();
        // The ad in this cycle fails to show; the next cycle still shows one, making 3 in all.
        main.pause().stop();
        main.restart().resume();
        idle();
        main.pause().stop();
        main.restart().resume();
        idle();
        assertEquals(3, logs("AppOpenManager", "App open ad shown."));
    }
}
