/*
 * Drives CategoryListActivity through the intent extras that a category tap carries. Screens.reset
 * clears the favourites store and makes AsyncTasks run inline before every test. The tests check
 * the list rows, the intents that taps and buttons start, the interstitial click counter, and the
 * dialog shown for a category with no jokes.
 */
package com.renroren.jokes;

import static com.renroren.jokes.Screens.click;
import static com.renroren.jokes.Screens.launch;
import static com.renroren.jokes.Screens.started;
import static com.renroren.jokes.Screens.startedClass;
import static com.renroren.jokes.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import com.cafeinksshayari.activity.R;
import com.google.android.gms.ads.AdView;
import com.renroren.jokes.activity.CategoryListActivity;
import com.renroren.jokes.activity.JokesReadActivity;
import com.renroren.jokes.activity.RandomJokesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CategoryListTest {

    @Before
    public void setUp() {
        Screens.reset();
        // num_click is static, so without this a count from one test would carry into the next.
        CategoryListActivity.num_click = 0;
    }

    /**
     * Shared with ReaderTest, which opens its jokes through this screen.
     */
    static CategoryListActivity category(String id, String name) {
        return launch(CategoryListActivity.class, Screens.intent(CategoryListActivity.class)
                .putExtra("cat_id", id).putExtra("cat_name", name));
    }

    /**
     * The position is passed as the row id too, matching what the list reports for these rows.
     */
    private static void open(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void listsTheCategorysJokesWithABannerAndOpensATappedOne() {
        CategoryListActivity doctors = category("2", "Doctors");
        ListView list = doctors.getListView();

        assertEquals("Doctors", texts(doctors.findViewById(R.id.cat_name_title)).get(0));
        assertEquals(View.GONE, doctors.findViewById(R.id.delete_msg).getVisibility());
        assertTrue(doctors.findViewById(R.id.adView) instanceof AdView);
        // Category "2" holds three jokes.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(Arrays.asList("Invisible Man", "Patient: Doctor, I feel invisible. Doctor: Next, please!"),
                texts(list.getChildAt(0)));
        // Rows alternate colours: even rows white, odd rows 0xdcdcdc.
        assertEquals(0xffffffff, ((ColorDrawable) list.getChildAt(0).getBackground()).getColor());
        assertEquals(0xffdcdcdc, ((ColorDrawable) list.getChildAt(1).getBackground()).getColor());

        open(list, 1);
        Intent read = started();
        assertEquals(JokesReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("Doctors", read.getStringExtra("cat_name"));
        // The reader gets the tapped row's index, here 1, so it can step through the same list.
        assertEquals(1, read.getIntExtra("current_Index", -1));

        click(doctors, R.id.random);
        assertEquals(RandomJokesActivity.class.getName(), startedClass());
        click(doctors, R.id.home_Btn);
        // Home only finishes this screen; no new activity is asserted.
        assertTrue(doctors.isFinishing());
    }

    @Test
    public void theFourthOpenedJokeShowsTheInterstitial() {
        ListView list = category("1", "Animals").getListView();
        // Three taps bring the counter from 0 to 3.
        for (int i = 0; i < 3; i++) {
            open(list, i);
        }
        assertEquals(3, CategoryListActivity.num_click);

        // The fourth tap shows the interstitial, and the counter drops back to 0.
        open(list, 0);

        assertEquals("shown, so counting starts again", 0, CategoryListActivity.num_click);
        // A fifth tap counts again from 0 to 1.
        open(list, 0);
        assertEquals("the next one is loaded, and counting goes on", 1, CategoryListActivity.num_click);
    }

    @Test
    public void aCategoryWithNoJokesShowsItsMessageAndClosesOnOk() {
        CategoryListActivity sports = category("5", "Sports");
        // Category "5" has no jokes, so the dialog is already up once launch returns.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        assertEquals("No joke list found in this category.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the click posted to the main looper before finishing is checked.
        Screens.idle();
        assertTrue(sports.isFinishing());
    }
}
