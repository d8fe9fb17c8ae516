/*
 * Covers HomeActivity, which lists categories two to a row. setUp gives every media source default
 * info, so the MediaPlayer that a tap creates can be prepared under Robolectric. image() reaches
 * the tappable image in either half of a row, and playedTone reads the private mMediaPlayer to get
 * the raw resource it last played. Unreadable returns null assets to force a failed category read,
 * and the last test drives the options menu with a standalone RoboMenu.
 */
package com.renroren.jokes;

import static com.renroren.jokes.Screens.click;
import static com.renroren.jokes.Screens.launch;
import static com.renroren.jokes.Screens.started;
import static com.renroren.jokes.Screens.startedClass;
import static com.renroren.jokes.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cafeinksshayari.activity.R;
import com.renroren.jokes.activity.CategoryListActivity;
import com.renroren.jokes.activity.FavouriteActivity;
import com.renroren.jokes.activity.HomeActivity;
import com.renroren.jokes.activity.RandomJokesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        Screens.reset();
        // ShadowMediaPlayer fails on a data source it has no info for; this provider answers every
        // source with empty info.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /** The two halves of a row: the image of each, and the row's texts. */
    private static View image(View row, int half) {
        // A row holds two halves, and each half holds its image first and then its texts.
        return ((ViewGroup) ((ViewGroup) row).getChildAt(half)).getChildAt(0);
    }

    private static int playedTone(HomeActivity home) {
        // The field holds the player created for the latest tap.
        MediaPlayer player = ReflectionHelpers.getField(home, "mMediaPlayer");
        return shadowOf(player).getSourceResId();
    }

    @Test
    public void listsCategoriesTwoToARowAndTappingOnePlaysItsToneAndOpensItsJokes() {
        HomeActivity home = launch(HomeActivity.class, Screens.intent(HomeActivity.class));
        ListView list = home.getListView();

        // Three rows; the last one holds only Sports.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(Arrays.asList("Animals", "Doctors"), texts(list.getChildAt(0)));
        assertEquals(Arrays.asList("Sports"), texts(list.getChildAt(2)));
        // The last row's second half is INVISIBLE, which is why texts returns a single name for
        // it.
        assertEquals(View.INVISIBLE, ((ViewGroup) list.getChildAt(2)).getChildAt(1).getVisibility());

        image(list.getChildAt(0), 0).performClick();
        // The Animals tap plays beep9 and opens its jokes with id "1".
        assertEquals(R.raw.beep9, playedTone(home));
        Intent animals = started();
        assertEquals(CategoryListActivity.class.getName(), animals.getComponent().getClassName());
        assertEquals("1", animals.getStringExtra("cat_id"));
        assertEquals("Animals", animals.getStringExtra("cat_name"));

        image(list.getChildAt(1), 1).performClick();
        // Office, in the second half of row 1, has no tone of its own, so beep9 is played.
        assertEquals("a category without a tone plays beep9", R.raw.beep9, playedTone(home));
        assertEquals("Office", started().getStringExtra("cat_name"));

        click(home, R.id.random);
        assertEquals(RandomJokesActivity.class.getName(), startedClass());
        click(home, R.id.fav_btn);
        assertEquals(FavouriteActivity.class.getName(), startedClass());
    }

    /** A home screen whose assets cannot be read. */
    public static class Unreadable extends HomeActivity {
        /**
         * A null AssetManager makes the category read fail inside the activity.
         */
        @Override
        public AssetManager getAssets() {
            return null;
        }
    }

    @Test
    public void aFailedReadShowsItsMessageAndNoCategory() {
        HomeActivity home = launch(Unreadable.class, Screens.intent(Unreadable.class));

        // The adapter is still set, but it holds nothing.
        assertEquals(0, home.getListView().getAdapter().getCount());
        assertEquals("No category to show. Please try again.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void theMenuOpensTheStorePage() {
        HomeActivity home = launch(HomeActivity.class, Screens.intent(HomeActivity.class));
        // onCreateOptionsMenu inflates the activity's items into this menu, and item 0 is the
        // store entry.
        Menu menu = new RoboMenu(home);
        home.onCreateOptionsMenu(menu);

        home.onOptionsItemSelected(menu.getItem(0));

        Intent store = started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // A market: view intent with the app's own package id.
        assertEquals("market://details?id=com.cafeinksshayari.activity", store.getDataString());
    }
}
