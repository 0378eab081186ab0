package com.lanletro.anglicanhymnal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class serviceTest {

    @Test
    public void serviceStartedBySplashStoresLugandaAndEachHymnAsset() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Robolectric.buildService(service.class, shadowOf(splash).getNextStartedService())
                .create().startCommand(0, 1);

        Database db = new Database(splash);
        List<language_entry> langs = db.getAllLangs();
        assertEquals(1, langs.size());
        assertEquals("Luganda", langs.get(0).getName());
        assertEquals("lu", langs.get(0).getAbbr());

        // hymn1.txt to hymn3.txt ship; the missing numbers after them are skipped
        List<song> songs = db.getAllContacts("lu", "0");
        assertEquals(3, songs.size());
        song second = db.getContact("2", "lu", "0").get(0);
        assertEquals("2", second.getId());
        assertEquals("Holy, Holy, Holy", second.getTitle());
        // the lines after the title, each ending in "\n"
        assertTrue(second.getDescription().startsWith("Holy, holy, holy! Lord God Almighty!\nEarly"));
        assertTrue(second.getDescription().endsWith("Persons, blessed Trinity!\n"));
    }
}
