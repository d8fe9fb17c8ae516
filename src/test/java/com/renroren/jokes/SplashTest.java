/*
 * Launches the app's launcher activity under Robolectric and checks the splash timing: nothing may
 * start in the first 6000 ms, the home screen must start within the next 4000 ms, and pausing the
 * splash must finish it and stop that later start.
 */
package com.renroren.jokes;

import static com.renroren.jokes.Screens.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.cafeinksshayari.activity.R;
import com.renroren.jokes.activity.HomeActivity;
import com.renroren.jokes.activity.JokesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Asserts that the package's launch intent resolves to JokesActivity, then builds the activity
     * with that intent and runs setup to bring it to the resumed state.
     */
    private ActivityController<JokesActivity> launcher() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(JokesActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(JokesActivity.class, launch).setup();
    }

    @Test
    public void showsTheLoadedInterstitialAfterSevenSecondsAndItsClosingOpensHome() throws Exception {
        View background = launcher().get().findViewById(R.id.bkgrnd);
        assertNotNull(background.getBackground());
        assertNull(awaitStarted(6000));

        Intent home = awaitStarted(4000);

        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertNull("the interstitial is shown over a cleared background", background.getBackground());
    }

    @Test
    public void leavingTheSplashFinishesItAndOpensNothingLater() throws Exception {
        ActivityController<JokesActivity> splash = launcher();

        splash.pause();

        assertTrue(splash.get().isFinishing());
        // An 8000 ms wait runs past the seven-second mark, so a start still scheduled by the
        // paused splash would show up here.
        assertNull(awaitStarted(8000));
    }
}
