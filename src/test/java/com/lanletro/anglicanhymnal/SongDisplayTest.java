/*
 * Covers the single-song screen under Robolectric. It checks what the screen shows for a stored
 * number and for a missing one, and how previous and next reopen it one number along while
 * finishing the current screen. It also checks that selecting a language tab swaps in the same
 * number's text, and where the about and back buttons lead. Most tests load the three Luganda
 * hymns through serviceTest.load, while the tab test stores its own two languages. open is also
 * used by SongDisplayDownloadTest.
 */
package com.lanletro.anglicanhymnal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SongDisplayTest {

    /**
     * Builds the screen with three extras: "place" is the song number as a string, "lang" is a
     * language code, and "mode" is always "0" in these tests.
     */
    static SongDisplay open(String place, String lang) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SongDisplay.class)
                .putExtra("place", place).putExtra("lang", lang).putExtra("mode", "0");
        return Robolectric.buildActivity(SongDisplay.class, intent).setup().get();
    }

    private static SongDisplay openLoadedHymn(String place) {
        serviceTest.load(null);
        return open(place, "lu");
    }

    private static String text(SongDisplay activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Shared check for previous and next. The new intent keeps lang and mode and changes only
     * place, and the old screen finishes instead of staying underneath.
     */
    private static void assertOpensSong(SongDisplay activity, String place) {
        Intent song = shadowOf(activity).getNextStartedActivity();
        assertEquals(SongDisplay.class.getName(), song.getComponent().getClassName());
        assertEquals(place, song.getStringExtra("place"));
        assertEquals("lu", song.getStringExtra("lang"));
        assertEquals("0", song.getStringExtra("mode"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheStoredHymn() {
        SongDisplay activity = openLoadedHymn("2");

        assertEquals("Oluyimba No. 2", text(activity, R.id.titleTextView));
        assertEquals("by: Unknown", text(activity, R.id.title));
        assertTrue(text(activity, R.id.details).startsWith("2. Holy, Holy, Holy\n\nHoly, holy, holy! Lord God Almighty!\n"));
        assertEquals(View.GONE, activity.findViewById(R.id.getinfo).getVisibility());
    }

    @Test
    public void numberNotStoredShowsMissingSong() {
        // Only hymns 1 to 3 are loaded, so number 9 takes the missing-song branch and shows empty
        // details.
        SongDisplay activity = openLoadedHymn("9");

        assertEquals("Missing Song", text(activity, R.id.titleTextView));
        assertEquals("Content Coming Soon", text(activity, R.id.title));
        assertEquals("", text(activity, R.id.details));
    }

    @Test
    public void previousIsHiddenAtHymnOneAndNextOpensTheFollowingNumber() {
        SongDisplay first = openLoadedHymn("1");
        assertEquals(View.GONE, first.findViewById(R.id.previous).getVisibility());
        first.findViewById(R.id.next).performClick();
        assertOpensSong(first, "2");

        // A new screen is built because the first one is finishing; the database still holds the
        // hymns loaded above.
        SongDisplay second = open("2", "lu");
        assertEquals(View.VISIBLE, second.findViewById(R.id.previous).getVisibility());
        second.findViewById(R.id.previous).performClick();
        assertOpensSong(second, "1");
    }

    @Test
    public void selectingTheOtherTabShowsTheSameNumberInThatLanguage() {
        SongsListTest.storeLugandaAndEnglish();
        SongDisplay activity = open("1", "lu");
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("1. Tukutendereza Yesu\n\ntext", text(activity, R.id.details));

        // Tab 1 is English, the second stored language. The number stays 1, and the author line
        // follows the English song.
        tabs.getTabAt(1).select();

        assertEquals("1. Holy, Holy, Holy\n\ntext", text(activity, R.id.details));
        assertEquals("by: Heber", text(activity, R.id.title));
    }

    @Test
    public void bePartOfTheProjectOpensAboutAndBackArrowCloses() {
        SongDisplay activity = openLoadedHymn("1");

        activity.findViewById(R.id.partofproject).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.backArrow).performClick();
        assertTrue(activity.isFinishing());
    }
}
