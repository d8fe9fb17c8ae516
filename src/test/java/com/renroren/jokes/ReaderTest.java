/*
 * Covers JokesReadActivity, which read() reaches as a user would: it opens the Animals category
 * screen, taps a row, and launches the intent that tap started. The star, title and fling helpers
 * are shared with RandomJokesTest. The tests walk the Animals list with the arrows and with
 * flings, toggle a favourite and check it in the store, share, go home, and check the pressed look
 * of a button. The joke ids used are 101 for position 0 and 103 for position 2.
 */
package com.renroren.jokes;

import static com.renroren.jokes.Screens.click;
import static com.renroren.jokes.Screens.launch;
import static com.renroren.jokes.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cafeinksshayari.activity.R;
import com.renroren.jokes.activity.HomeActivity;
import com.renroren.jokes.activity.JokesReadActivity;
import com.renroren.jokes.activity.RandomJokesActivity;
import com.renroren.jokes.dataset.Jokes;
import com.renroren.jokes.sqlite.DataBasePersistanceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    /** Opens the joke at a position of the Animals list, as a tap on the category screen does. */
    private static JokesReadActivity read(int position) {
        ListView list = CategoryListTest.category("1", "Animals").getListView();
        list.performItemClick(list.getChildAt(position), position, position);
        // Launching from the tap's own intent gives the reader the same extras a real tap does.
        return launch(JokesReadActivity.class, started());
    }

    static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.joke_title)).getText().toString();
    }

    static int star(Activity screen) {
        // getCreatedFromResId returns the drawable resource that the button's current background
        // came from, so a star change shows up as a different id.
        return shadowOf(screen.findViewById(R.id.faourite_btn).getBackground()).getCreatedFromResId();
    }

    /**
     * Down, a move halfway, and up, all within 40 ms along y=200. For 300 to 50 the move is at
     * 175, a leftward swipe of 250 px.
     */
    static void fling(Activity screen, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // The events go to the activity rather than to a view, so they reach its own touch
        // handling.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    @Test
    public void showsTheTappedJokeMovesThroughTheListAndSavesItAsAFavourite() {
        JokesReadActivity reader = read(0);
        assertEquals("Animals", ((TextView) reader.findViewById(R.id.cat_name_title)).getText().toString());
        assertEquals("The Slow Snail", title(reader));
        // star_unselected_two marks a joke that is not saved; star_unselected marks a saved one.
        assertEquals(R.drawable.star_unselected_two, star(reader));

        click(reader, R.id.right_arrow);
        assertEquals("Counting Sheep", title(reader));
        click(reader, R.id.left_arrow);
        assertEquals("The Slow Snail", title(reader));
        fling(reader, 300, 50);
        // A leftward fling does what the right arrow does, and a rightward fling does what the
        // left arrow does.
        assertEquals("a fling to the left moves on", "Counting Sheep", title(reader));
        fling(reader, 50, 300);
        assertEquals("The Slow Snail", title(reader));

        click(reader, R.id.faourite_btn);
        // 101 is the id of The Slow Snail, the joke on screen after the flings.
        Jokes saved = DataBasePersistanceManager.getInstance(reader).getPerticularJoke("101");
        assertEquals("Animals", saved.getJoke_Cat_Name());
        assertEquals(R.drawable.star_unselected, star(reader));

        click(reader, R.id.share_btn);
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("A snail bought a fast car"));
        click(reader, R.id.random);
        assertEquals(RandomJokesActivity.class.getName(), started().getComponent().getClassName());
        click(reader, R.id.home_Btn);
        Intent home = started();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Home starts HomeActivity with CLEAR_TOP and finishes the reader.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(reader.isFinishing());
    }

    @Test
    public void theArrowsStopAtBothEnds() {
        JokesReadActivity reader = read(0);
        // At index 0 the left arrow leaves the first joke in place.
        click(reader, R.id.left_arrow);
        assertEquals("The Slow Snail", title(reader));

        click(reader, R.id.right_arrow);
        click(reader, R.id.right_arrow);
        click(reader, R.id.right_arrow);

        // Three steps right from index 0 land on The Quiet Owl, and the screen stays open.
        assertEquals("The Quiet Owl", title(reader));
        assertFalse(reader.isFinishing());
    }

    @Test
    public void aFavouriteToggledTwiceLeavesTheStoreEmptyAndTheStarAsItWas() {
        // Position 2 is joke 103.
        JokesReadActivity reader = read(2);
        click(reader, R.id.faourite_btn);
        assertNotNull(DataBasePersistanceManager.getInstance(reader).getPerticularJoke("103"));

        click(reader, R.id.faourite_btn);

        // The second tap deletes the saved joke, so nothing is left in the store.
        assertFalse(DataBasePersistanceManager.isDataAvailable());
        assertNull(DataBasePersistanceManager.getInstance(reader).getPerticularJoke("103"));
        assertEquals(R.drawable.star_unselected_two, star(reader));
    }

    @Test
    public void aSavedJokeShowsItsStarWhenItIsOpenedAgain() {
        // Saves joke 1 of Animals from one reader.
        click(read(1), R.id.faourite_btn);

        // A second read(1) builds new screens whose star is set from the store, so the saved state
        // shows.
        assertEquals(R.drawable.star_unselected, star(read(1)));
    }

    @Test
    public void aPressedButtonLooksDifferentFromAReleasedOne() {
        View star = read(0).findViewById(R.id.faourite_btn);
        // Pressing puts a colour filter on the background, and releasing takes it off again.
        star.setPressed(true);
        assertNotNull(star.getBackground().getColorFilter());

        star.setPressed(false);
        assertNull(star.getBackground().getColorFilter());
    }
}
