/*
 * Starts the app the way the launcher does and checks the splash screen. It must show the version
 * text and start the song service at once, then open the language picker with the "nochange" extra
 * and finish only after two seconds of looper time. A second test calls getsongsversion directly.
 * Afterwards the database must hold the three Luganda hymns, and the picker must have been started
 * exactly once.
 */
package com.lanletro.anglicanhymnal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;


import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app from its launcher activity, as the README's start command does. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void launcherShowsVersionStartsServiceAndOpensLanguagesAfterTwoSeconds() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lanletro.anglicanhymnal");
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();

        assertEquals("Version 2.11", ((TextView) splash.findViewById(R.id.textView3)).getText().toString());
        assertEquals(service.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());

        // After one second of looper time nothing has started, so the delay is over one second;
        // the second advance reaches two seconds and the picker opens.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LangActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("nochange", next.getStringExtra("chnagelang"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loadingTheHymnsOpensLanguagesOnce() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        splash.getsongsversion();

        assertEquals(3, new Database(splash).getAllSongs("lu", "0").size());
        assertEquals(LangActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The second read is empty, which proves the picker was started only once.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}
