/*
 * Uses DataBasePersistanceManager directly, without a screen. Screens.reset sets its static "ref"
 * to null before each test, so getInstance builds a fresh store. The first test goes through
 * insert, lookup, listing, deletion by row id and by joke id, clearing, and close. The second test
 * saves one joke id twice. isDataAvailable is static and tells whether any row exists.
 */
package com.renroren.jokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.renroren.jokes.dataset.Jokes;
import com.renroren.jokes.sqlite.DataBasePersistanceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavouritesStoreTest {

    private DataBasePersistanceManager store;

    @Before
    public void setUp() {
        Screens.reset();
        // The instance is kept so every step works on the same open database.
        store = DataBasePersistanceManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void savesFindsListsAndDeletesJokes() throws Exception {
        assertFalse(DataBasePersistanceManager.isDataAvailable());
        store.insertJoke("101", "1", "The Slow Snail", "A snail bought a fast car.", "Animals");
        store.insertJoke("201", "2", "Invisible Man", "Next, please!", "Doctors");
        store.insertJoke("301", "3", "Homework", "It flew away.", "School");
        assertTrue(DataBasePersistanceManager.isDataAvailable());

        Jokes found = store.getPerticularJoke("201");
        assertEquals("2", found.getCat_ID());
        assertEquals("Invisible Man", found.getJoke_Title());
        assertEquals("Next, please!", found.getJoke_Text());
        assertEquals("Doctors", found.getJoke_Cat_Name());
        // An id that was never saved gives null, not an empty Jokes.
        assertNull(store.getPerticularJoke("999"));

        Cursor all = store.getAllJokes();
        // The cursor is read without a move, so it comes back on its first row; column 1 holds the
        // joke id of the first saved joke.
        assertEquals(3, all.getCount());
        assertEquals("101", all.getString(1));
        all.close();

        // getJoke_Table_ID is the row id, not the "201" joke id.
        store.deleteParticularJoke(found.getJoke_Table_ID());
        assertNull("deleted by its row id", store.getPerticularJoke("201"));
        store.deleteJoke("101");
        assertNull("deleted by its joke id", store.getPerticularJoke("101"));
        // Three saved minus the two deleted leaves one row, and deleteAllJokes returns that count.
        assertEquals(1, store.deleteAllJokes());
        assertFalse(DataBasePersistanceManager.isDataAvailable());

        store.close();
        // After close, isDataAvailable gives false instead of failing.
        assertFalse("a closed store reports no data", DataBasePersistanceManager.isDataAvailable());
    }

    @Test
    public void aJokeSavedTwiceIsDeletedWholeByItsJokeIdAndFoundAsTheLastSaved() throws Exception {
        store.insertJoke("101", "1", "Old title", "text", "Animals");
        // The second insert keeps the same joke id but changes the title and category.
        store.insertJoke("101", "1", "New title", "text", "Random Shayari");
        // The lookup returns the last saved row for the id.
        assertEquals("New title", store.getPerticularJoke("101").getJoke_Title());

        store.deleteJoke("101");

        // Deleting by joke id removes both saves, so no row is left.
        assertFalse(DataBasePersistanceManager.isDataAvailable());
    }
}
