/*
 * Helpers the tests combine to drive the app. startApp and next build an activity from the intent
 * Android would use, then drain the main looper so posted work has run before a test reads the
 * screen. Favourites are written straight into the database, then openFavourites taps the main
 * screen's button and follows the intent it started. Rows are read after scrolling the list so
 * their view holders exist, and logs counts captured log lines that match exactly.
 */
package com.cyvonix.friendshippoems;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** What the tests share: the app's start, the screens it opens, and reading them. */
final class Screens {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The manifest's launcher activity, started as Android starts it. */
    static ActivityController<Main> startApp() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // Fails at once if the manifest's launcher is not Main, since every test starts from it.
        assertEquals(Main.class.getName(), launch.getComponent().getClassName());
        ActivityController<Main> main = Robolectric.buildActivity(Main.class, launch).setup();
        idle();
        return main;
    }

    /** The activity that {@code from} started last, which must be a {@code cls}, set up. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // followed only once; it gives null when nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return controller;
    }

    static ActivityController<FavoriteActivity> openFavourites(Main main) {
        main.findViewById(R.id.fav).performClick();
        return next(main, FavoriteActivity.class);
    }

    static void favourite(int... ids) {
        for (int id : ids) {
            // Each id gets its own helper and write: favourite(1, 3, 5) makes three updateFavorite
            // calls.
            new DataBaseHelper(app()).updateFavorite(1, id);
        }
    }

    static View row(RecyclerView list, int position) {
        // Scrolling then idling makes the list lay out that position;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    static View page(FavoriteActivity favourites, int position) {
        // The pager's first child is its inner RecyclerView, so its pages are read as that list's
        // rows.
        return row((RecyclerView) ((ViewPager2) favourites.findViewById(R.id.rcvl)).getChildAt(0), position);
    }

    static int logs(String tag, String message) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Only whole messages count; a line that merely contains the text is not a match.
            n += item.msg.equals(message) ? 1 : 0;
        }
        return n;
    }
}
