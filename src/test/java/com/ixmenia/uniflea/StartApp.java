/*
 * A single JUnit test that starts WelcomeActivity through Robolectric with the test server
 * running. It prints the activity name, the server port and each visible text, one per line.
 */
package com.ixmenia.uniflea;

import android.app.Activity;

import com.ixmenia.uniflea.activities.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: launches the launcher activity in its host, with the server stand-in running, and
 * prints what the first screen shows. Run with: mvn -B test -Dtest=StartApp
 */
public class StartApp extends StandInTest {

    @Test
    public void start() {
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        System.out.println("UniFlea started: " + activity.getClass().getSimpleName()
                + ", stand-in server on 127.0.0.1:" + server.port());
        // Lists the texts of the whole window, with hints shown in brackets as visibleTexts writes
        // them.
        for (String text : visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
