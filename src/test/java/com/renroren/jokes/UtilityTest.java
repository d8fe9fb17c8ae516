/*
 * Robolectric tests of the static helpers in UtilityClass: preference round trips, email and Luhn
 * checks, a string pattern, device ID, connectivity, bitmap resizing, loading a picture from a
 * content URI, path lookup through a content provider, and stream copying. Helpers get the
 * Robolectric application context, or a bare Activity where they need one. Picture bytes come from
 * a stream registered with the shadow content resolver, and paths come from the Gallery provider.
 * The failure cases expect the error dialog, an empty path and a null bitmap rather than
 * exceptions.
 */
package com.renroren.jokes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.ImageView;

import com.renroren.jokes.util.UtilityClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    /** A gallery that knows one picture's file path. */
    public static class Gallery extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // MatrixCursor.addRow needs one value per column, so this one-value row works only if
            // getImagePath asks for exactly one column.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"/sdcard/joke.png"});
            return cursor;
        }

        /**
         * Returning true marks the provider as loaded; the write and type calls are never used by
         * these tests.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void theUtilityCallsDoTheirWork() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // A key that was never saved reads back as an empty string, not null.
        assertEquals("", UtilityClass.readPreference(app, "user"));
        UtilityClass.savePreference(app, "user", "Ravi");
        assertEquals("Ravi", UtilityClass.readPreference(app, "user"));
        assertTrue(UtilityClass.validate_email("ravi.k@mail.com", app));
        assertTrue(UtilityClass.verifyCreditCardNumber("4539148803436467"));
        assertEquals("-ron-", UtilityClass.myPattern("Toronto"));
        assertNotNull(UtilityClass.getDeviceID(app));
        // The result depends on Robolectric's default network state, which the later test replaces
        // with disconnected networks.
        assertTrue(UtilityClass.isInternetOn(app));

        // A 300×300 input comes back as 150×113, so width and height are not scaled by the same
        // factor.
        Bitmap resized = UtilityClass.resizeBitmap(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        assertEquals(150, resized.getWidth());
        assertEquals(113, resized.getHeight());
        Uri picture = Uri.parse("content://pictures/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 20×10 PNG is encoded so that setImage has valid bytes to decode.
        Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // After this, opening an input stream on the picture URI yields these bytes.
        shadowOf(app.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        ImageView image = new ImageView(activity);
        UtilityClass.setImage(image, picture, activity);
        assertNotNull(image.getDrawable());
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        assertEquals("/sdcard/joke.png", UtilityClass.getImagePath(Uri.parse("content://gallery/1"), activity));

        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        // 3000 zero bytes in must give 3000 zero bytes out, so the whole input must be copied and
        // not just a prefix.
        UtilityClass.CopyStream(new ByteArrayInputStream(new byte[3000]), copy);
        assertArrayEquals(new byte[3000], copy.toByteArray());
    }

    @Test
    public void theCardCheckFollowsTheLuhnSum() {
        // Working from the right and doubling every second digit (digits over 9 lose 9), the sum
        // is 3+2+7+7+9+6+7+4+9+9+7 = 70, a multiple of 10, so the number passes.
        assertTrue(UtilityClass.verifyCreditCardNumber("79927398713"));
        assertFalse("last digit changed", UtilityClass.verifyCreditCardNumber("4539148803436468"));
        // Swapping the adjacent 6 and 7 moves the doubled position and changes the sum, so the
        // Luhn check rejects it.
        assertFalse("two digits swapped", UtilityClass.verifyCreditCardNumber("4539148803436476"));
    }

    @Test
    public void theEmailCheckTakesCapitalsAndLongTopLevelDomainsButWantsAnAt() {
        // A null context is passed, so validate_email must not use it for these inputs.
        assertTrue(UtilityClass.validate_email("Ravi.K@Mail.com", null));
        assertTrue(UtilityClass.validate_email("ravi@mail.info", null));
        assertFalse(UtilityClass.validate_email("ravi.mail.com", null));
    }

    @Test
    public void noNetworkAvailableMeansNoInternetWithOrWithoutAMobileRadio() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both Wi-Fi and mobile are reported as disconnected.
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, false, NetworkInfo.State.DISCONNECTED));
        }

        assertFalse(UtilityClass.isInternetOn(app));
        // A missing mobile entry mimics a device without a mobile radio, so isInternetOn must cope
        // with null info for that type.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertFalse("a Wi-Fi-only device", UtilityClass.isInternetOn(app));
    }

    @Test
    public void unreadablePicturesGiveTheErrorDialogAnEmptyPathAndNoBitmap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        UtilityClass.setImage(new ImageView(activity), Uri.parse("file:///no/such/picture.png"), activity);

        // The dialog text is compared character for character, so it must match the app's message
        // exactly.
        assertEquals("We'r sorry! There has been an error occured. Please try again.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // No provider is registered for the authority "nothing", so the lookup has to fall back to
        // an empty string.
        assertEquals("", UtilityClass.getImagePath(Uri.parse("content://nothing/1"), activity));
        assertNull(UtilityClass.resizeBitmap(null));
    }
}
