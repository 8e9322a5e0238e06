/*
 * Runs the Start test through JUnit from a plain main method, which launches the app and prints
 * its first screen outside a test report. Start asks the package manager for the launch intent,
 * builds that activity under Robolectric and drains the main looper. It then walks the window's
 * view tree depth first, printing each non-empty text and binding every list row itself. The
 * process exit code is 0 only when the run had no failures.
 */
package com.cyvonix.friendshippoems;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import android.os.Looper;

/**
 * Starts the app under Robolectric as Android would: the application from the manifest, then the
 * manifest's launcher activity, and prints what its main screen shows.
 * Run with: mvn -q test-compile exec:exec@run-app
 */
public class RunApp {

    public static void main(String[] args) {
        // Running the class through JUnit lets the Robolectric runner set up the Android
        // environment first; calling start directly would find no application.
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Start {
        @Test
        public void start() throws Exception {
            android.content.Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The launch intent's component names the launcher class, which is loaded by name;
            // asSubclass throws ClassCastException if it is not an Activity.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup drives create, start, postCreate, resume and visible, so the layout is
            // attached before it is read.
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // Work that the activity posted to the main thread during setup runs here, so the
            // printout includes its results.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            System.out.println(app.getClass().getSimpleName() + " started " + activity.getClass().getSimpleName()
                    + ", titled \"" + activity.getTitle() + "\"");
            print(activity.getWindow().getDecorView(), "");
        }

        /** Prints every row of each list, bound by the list's own adapter, and every other visible text. */
        private static void print(View view, String indent) {
            // Views that are INVISIBLE or GONE are skipped together with all their children.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof RecyclerView) {
                RecyclerView list = (RecyclerView) view;
                // The list must have an id and an adapter: getResourceEntryName throws
                // Resources.NotFoundException for a missing id.
                System.out.println(indent + "list " + view.getResources().getResourceEntryName(view.getId())
                        + " (" + list.getAdapter().getItemCount() + " rows):");
                RecyclerView.Adapter adapter = list.getAdapter();
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    // Rows are created and bound straight from the adapter instead of read from
                    // the list's children, so every row prints, even rows a short screen would
                    // never lay out; 3 rows mean three create-and-bind rounds.
                    RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                    adapter.bindViewHolder(holder, i);
                    print(holder.itemView, indent + "  - ");
                }
            } else if (view instanceof ViewGroup) {
                // Plain containers pass the indent on unchanged, so texts inside a row keep that
                // row's marker.
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i), indent);
                }
            } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                // Buttons extend TextView, so their labels print as well.
                System.out.println(indent + ((TextView) view).getText());
            }
        }
    }
}
