package com.renroren.jokes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renroren.jokes.sqlite.DataBasePersistanceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** What the tests share: launching a screen as the app does, and reading what it shows and starts. */
public final class Screens {

    /** A fresh favourites store, and AsyncTasks run where the main looper delivers their results. */
    public static void reset() {
        // Clearing the singleton makes the next getInstance build a new store for this test. The
        // field is set by name, so it must match the store's field.
        ReflectionHelpers.setStaticField(DataBasePersistanceManager.class, "ref", null);
        // Tasks run inline on the calling thread, and their results arrive through the main
        // looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Settling after setup lets lists filled by a load finished during launch be laid out
        // before the test reads them.
        settle();
        return activity;
    }

    /** Runs what is due, then the frames after it: lists filled by a finished load are laid out there. */
    public static void settle() {
        idle();
        // This also runs delayed tasks, which idle leaves for later.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    public static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The activity that the app asked for last, or null. */
    public static Intent started() {
        // Each call removes the intent it returns, so a second call returns an earlier one, or
        // null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static String startedClass() {
        Intent intent = started();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Waits for a started activity as the device's main thread would, running the main looper. */
    public static Intent awaitStarted(long millis) throws InterruptedException {
        // Checks every 50 ms and returns null if nothing is started within millis.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
            idle();
            Intent intent = started();
            if (intent != null) {
                return intent;
            }
        }
        return null;
    }

    /** The texts of the visible text views below a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        // A view that is invisible or gone hides everything below it, even visible children.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
