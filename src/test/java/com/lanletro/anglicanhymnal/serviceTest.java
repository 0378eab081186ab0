/*
 * Checks the service that loads the bundled hymns into the database. load, which the other tests
 * share, starts the service with the given intent (or none) and waits for it to stop itself,
 * because loading finishes off the test thread. The test here passes the intent the splash screen
 * sent, then checks the stored language and hymns.
 */
package com.lanletro.anglicanhymnal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.List;
import java.util.concurrent.locks.LockSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class serviceTest {

    /** Starts the service and waits until it has loaded the hymns and stopped itself. */
    static void load(Intent intent) {
        service started = Robolectric.buildService(service.class, intent).create().startCommand(0, 1).get();
        // Waits at most 200 × 50 ms = 10 s. If the service hasn't stopped by then, the assert
        // below fails, so no test goes on to read a half-filled database.
        for (int i = 0; i < 200 && !shadowOf(started).isStoppedBySelf(); i++) {
            LockSupport.parkNanos(50_000_000L);
        }
        assertTrue(shadowOf(started).isStoppedBySelf());
    }

    @Test
    public void serviceStartedBySplashStoresLugandaAndEachHymnAsset() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        load(shadowOf(splash).getNextStartedService());

        Database db = new Database(splash);
        List<language_entry> langs = db.getAllLangs();
        assertEquals(1, langs.size());
        assertEquals("Luganda", langs.get(0).getName());
        assertEquals("lu", langs.get(0).getAbbr());

        // hymn1.txt to hymn3.txt ship; the missing numbers after them are skipped
        List<song> songs = db.getAllSongs("lu", "0");
        assertEquals(3, songs.size());
        song second = db.getSong("2", "lu", "0").get(0);
        assertEquals("2", second.getId());
        assertEquals("Holy, Holy, Holy", second.getTitle());
        // the lines after the title, each ending in "\n"
        assertTrue(second.getDescription().startsWith("Holy, holy, holy! Lord God Almighty!\nEarly"));
        assertTrue(second.getDescription().endsWith("Persons, blessed Trinity!\n"));
    }
}
