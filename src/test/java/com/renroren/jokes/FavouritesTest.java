/*
 * Exercises FavouriteActivity over the favourites store. favourites(true) saves two jokes before
 * launch, and favourites(false) leaves the store empty. longPress makes a real touch sequence and
 * advances the looper clock past the long-press timeout, so the list's own long-click handling
 * shows the delete question. answer presses a dialog button and then settles the looper, because
 * the list is refilled after a delete and laid out only in later frames. The tests check the row
 * texts, the detail intent from a tap, delete on Yes, keep on No, and the empty-store message.
 */
package com.renroren.jokes;

import static com.renroren.jokes.Screens.launch;
import static com.renroren.jokes.Screens.started;
import static com.renroren.jokes.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.renroren.jokes.activity.FavJokeDetailActivity;
import com.renroren.jokes.activity.FavouriteActivity;
import com.renroren.jokes.sqlite.DataBasePersistanceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    private static FavouriteActivity favourites(boolean saved) throws Exception {
        if (saved) {
            // The jokes are saved before launch because the screen reads the store while it
            // starts.
            DataBasePersistanceManager store = DataBasePersistanceManager.getInstance(RuntimeEnvironment.getApplication());
            store.insertJoke("201", "2", "Invisible Man", "Doctor: Next, please!", "Doctors");
            store.insertJoke("302", "3", "Maths Class", "Too many problems.", "School");
        }
        return launch(FavouriteActivity.class, Screens.intent(FavouriteActivity.class));
    }

    /** A finger held on a row past the long-press time, then lifted. */
    private static AlertDialog longPress(ListView list, int position) {
        View row = list.getChildAt(position);
        // Ten pixels inside the row's top-left corner, so the touch lands on that row.
        float x = row.getLeft() + 10, y = row.getTop() + 10;
        // The same down time goes on both events, so the up event ends this press.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advances the paused looper's clock by the timeout plus 200 ms, which fires the
        // long-press check that the down event posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the up event posted, so the dialog exists before it is fetched.
        Screens.idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void answer(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // idle alone would leave the refilled rows unlaid, and getChildAt would still show the old
        // rows.
        Screens.settle();
    }

    @Test
    public void listsSavedJokesOpensATappedOneAndDeletesALongPressedOneOnYes() throws Exception {
        ListView list = favourites(true).getListView();
        // Each row shows its title, then its category, then its text.
        assertEquals(Arrays.asList("Invisible Man", "Doctors", "Doctor: Next, please!"), texts(list.getChildAt(0)));
        assertEquals(Arrays.asList("Maths Class", "School", "Too many problems."), texts(list.getChildAt(1)));

        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = started();
        assertEquals(FavJokeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("School", detail.getStringExtra("cat_name"));
        assertEquals("Maths Class", detail.getStringExtra("joke_title"));
        assertEquals("Too many problems.", detail.getStringExtra("joke_text"));

        AlertDialog question = longPress(list, 0);
        assertEquals("Delete Favourite!", shadowOf(question).getTitle().toString());
        // The tap's intent was already taken at 423, so null here means the long press started
        // nothing.
        assertNull("the long press does not open the joke as well", started());
        answer(question, AlertDialog.BUTTON_POSITIVE);

        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Maths Class", texts(list.getChildAt(0)).get(0));
        // getInstance returns the same store the screen uses, because the singleton was reset only
        // in setUp.
        assertNull(DataBasePersistanceManager.getInstance(list.getContext()).getPerticularJoke("201"));
    }

    @Test
    public void noKeepsTheLongPressedFavourite() throws Exception {
        ListView list = favourites(true).getListView();

        answer(longPress(list, 0), AlertDialog.BUTTON_NEGATIVE);

        assertEquals(2, list.getAdapter().getCount());
        // No keeps both rows on screen and in the store.
        assertTrue(DataBasePersistanceManager.isDataAvailable());
    }

    @Test
    public void anEmptyStoreShowsItsMessageAndClosesOnOk() throws Exception {
        FavouriteActivity empty = favourites(false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // startsWith is used because the message goes on after this sentence.
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("No favourite found."));

        answer(dialog, AlertDialog.BUTTON_POSITIVE);

        assertTrue(empty.isFinishing());
    }
}
