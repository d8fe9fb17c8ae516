/*
 * Walks the app one screen at a time, starting from the manifest's launcher intent. Each intent is
 * built into a resumed activity with Robolectric, and the screen before it is paused and stopped.
 * A screen other than HomeActivity must start another activity, and that intent is followed next.
 * The loop ends at HomeActivity once its category list has rows. waitFor runs the main looper
 * against wall-clock time so that background loads can finish, and print dumps each screen's shown
 * texts.
 */
package com.renroren.jokes.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renroren.jokes.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The host's part: launches the manifest's launcher activity and follows each activity it starts. */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // If the package has no launcher activity this is null, and the loop body never runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> previous = null;
        while (intent != null) {
            // asSubclass throws if the named class is not an Activity; setup() takes the new
            // screen through create, start and resume.
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            // The screen left behind is paused and stopped only once the next one is up; it is
            // never destroyed.
            if (previous != null) {
                previous.pause().stop();
            }
            previous = screen;
            Activity activity = screen.get();
            if (activity instanceof HomeActivity) {
                ListView list = ((HomeActivity) activity).getListView();
                // The categories arrive after a load, so the rows are polled for instead of
                // checked at once.
                assertTrue("the home screen shows no category", waitFor(() -> list.getChildCount() > 0));
                // A null intent ends the loop, so the home screen is always the last one visited.
                intent = null;
            } else {
                // peek leaves the intent queued, and the get below then consumes it so it is not
                // followed twice.
                assertTrue(activity + " opens no screen", waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
                intent = shadowOf(app).getNextStartedActivity();
            }
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
        }
    }

    /** Runs the main looper, as the device's main thread would, until the condition holds or 20 s pass. */
    private static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The sleep lets other threads make progress between looper runs; 20000 ms at 50 ms a pass
        // gives at most about 400 polls.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first, so the texts come out in layout order; hidden or empty text views are skipped,
     * but their children are still visited.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
