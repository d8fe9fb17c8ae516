package com.renroren.jokes.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Starts the app in its host, Robolectric, and exits with 0 once the home screen shows its categories. */
public class Start {

    public static void main(String[] args) {
        // A run count other than 1 fails as well, so a test method that was renamed or skipped
        // cannot exit with 0.
        Result result = JUnitCore.runClasses(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Robolectric leaves a non-daemon thread behind, so the process ends here.
        System.exit(result.wasSuccessful() && result.getRunCount() == 1 ? 0 : 1);
    }
}
