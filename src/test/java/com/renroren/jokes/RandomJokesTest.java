/*
 * Covers RandomJokesActivity, which picks jokes from all categories at random. The helpers title,
 * star and fling come from ReaderTest. Since the picks are random, the first test only checks that
 * each title belongs to the parsed set and that the jokes vary. The second test holds back the
 * AsyncTask load, destroys the screen, and only then runs the load, to show that a late result
 * changes nothing.
 */
package com.renroren.jokes;

import static com.renroren.jokes.ReaderTest.fling;
import static com.renroren.jokes.ReaderTest.star;
import static com.renroren.jokes.ReaderTest.title;
import static com.renroren.jokes.Screens.click;
import static com.renroren.jokes.Screens.launch;
import static com.renroren.jokes.Screens.started;
import static com.renroren.jokes.Screens.startedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.cafeinksshayari.activity.R;
import com.renroren.jokes.activity.HomeActivity;
import com.renroren.jokes.activity.RandomJokesActivity;
import com.renroren.jokes.dataset.Jokes;
import com.renroren.jokes.sqlite.DataBasePersistanceManager;
import com.renroren.jokes.util.JSONReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class RandomJokesTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void showsAJokeFromAllCategoriesAndTheArrowsAndFlingsJumpToOthers() {
        // The same parse the screen uses; its 12 titles form the set that every shown title must
        // belong to.
        ArrayList<Jokes> all = JSONReader.parseRandomJokeJSON(RuntimeEnvironment.getApplication());
        assertEquals("every joke of jokes0.txt", 12, all.size());
        Set<String> titles = new HashSet<String>();
        for (Jokes joke : all) {
            titles.add(joke.getJoke_Title());
        }
        RandomJokesActivity random = launch(RandomJokesActivity.class, Screens.intent(RandomJokesActivity.class));
        // The Random button is GONE on this screen.
        assertEquals(View.GONE, random.findViewById(R.id.random).getVisibility());
        assertTrue(titles.contains(title(random)));

        Set<String> seen = new HashSet<String>();
        for (int i = 0; i < 20; i++) {
            // Even rounds press right and fling left (300 to 50); odd rounds press left and fling
            // right (50 to 300), so 20 rounds make 40 moves.
            click(random, i % 2 == 0 ? R.id.right_arrow : R.id.left_arrow);
            fling(random, i % 2 == 0 ? 300 : 50, i % 2 == 0 ? 50 : 300);
            assertTrue(titles.contains(title(random)));
            seen.add(title(random));
        }
        // Random picks can repeat, so only more than 3 distinct titles out of 12 are asked for.
        assertTrue("the arrows and flings move on to other jokes", seen.size() > 3);

        click(random, R.id.faourite_btn);
        // After saving, the star shows star_unselected, as it does in the reader.
        assertEquals(R.drawable.star_unselected, star(random));
        // The cursor starts on its first row; column 3 holds the title, column 4 the text and
        // column 5 the category.
        Cursor saved = DataBasePersistanceManager.getInstance(random).getAllJokes();
        assertEquals(title(random), saved.getString(3));
        // Jokes saved from this screen are filed under "Random Shayari", not under their own
        // category.
        assertEquals("Random Shayari", saved.getString(5));
        click(random, R.id.share_btn);
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(saved.getString(4)));
        click(random, R.id.home_Btn);
        assertEquals(HomeActivity.class.getName(), startedClass());
        assertTrue(random.isFinishing());
    }

    @Test
    public void aLoadThatFinishesAfterTheScreenIsGoneLeavesItAlone() {
        List<Runnable> loads = new ArrayList<Runnable>();
        // This replaces the inline executor set by Screens.reset: loads are queued and only run
        // when the list is replayed.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ActivityController<RandomJokesActivity> screen =
                Robolectric.buildActivity(RandomJokesActivity.class, Screens.intent(RandomJokesActivity.class)).setup();

        // The screen is destroyed before any load has run.
        screen.pause().stop().destroy();
        loads.forEach(Runnable::run);
        // Delivers the results that the late loads posted to the main looper.
        Screens.idle();

        // The title view was never filled, so the late result did not reach the destroyed screen.
        assertEquals("", title(screen.get()));
    }
}
