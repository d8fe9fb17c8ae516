/*
 * Launches FavJokeDetailActivity with a category, title and text as extras, then reads its content
 * view. Screens.texts skips any view that is not VISIBLE, so the expected list holds only the
 * three extras and the three button labels. Share starts a chooser whose wrapped intent carries
 * the joke text. Random starts RandomJokesActivity, and Home both starts HomeActivity and finishes
 * the screen.
 */
package com.renroren.jokes;

import static com.renroren.jokes.Screens.click;
import static com.renroren.jokes.Screens.launch;
import static com.renroren.jokes.Screens.started;
import static com.renroren.jokes.Screens.startedClass;
import static com.renroren.jokes.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cafeinksshayari.activity.R;
import com.renroren.jokes.activity.FavJokeDetailActivity;
import com.renroren.jokes.activity.HomeActivity;
import com.renroren.jokes.activity.RandomJokesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FavouriteDetailTest {

    @Test
    public void showsTheJokeWithoutStarOrArrowsAndSharesIt() {
        FavJokeDetailActivity detail = launch(FavJokeDetailActivity.class, Screens.intent(FavJokeDetailActivity.class)
                .putExtra("cat_name", "School").putExtra("joke_title", "Maths Class")
                .putExtra("joke_text", "Too many problems."));

        // The order is layout order: category, title and text first, then the buttons.
        assertEquals(Arrays.asList("School", "Maths Class", "Too many problems.", "Home", "Random", "Share"),
                texts(detail.getWindow().findViewById(android.R.id.content)));

        click(detail, R.id.share_btn);
        // started() returns the chooser, and the real share intent is nested in its EXTRA_INTENT.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Too many problems. Get more at"));
        click(detail, R.id.random);
        assertEquals(RandomJokesActivity.class.getName(), startedClass());
        click(detail, R.id.home_Btn);
        assertEquals(HomeActivity.class.getName(), startedClass());
        assertTrue(detail.isFinishing());
    }
}
