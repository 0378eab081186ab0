/*
 * Covers the hymn list under Robolectric: the title, one tab per stored language, and one "N.
 * Title" row per song. It also covers switching tabs, filtering through the search box, opening a
 * song from any part of a row, and the back arrow. Rows are read straight from the RecyclerView's
 * child views, so only rows that have been laid out are counted. Most tests load the three Luganda
 * hymns through serviceTest.load. storeLugandaAndEnglish instead writes a small two-language set
 * and is shared with SongDisplayTest.
 */
package com.lanletro.anglicanhymnal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// tall enough for every row on screen
@Config(qualifiers = "h800dp")
public class SongsListTest {

    private SongsList open(String lang) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SongsList.class)
                .putExtra("lang", lang).putExtra("mode", "0");
        return Robolectric.buildActivity(SongsList.class, intent).setup().get();
    }

    private SongsList openLoadedHymns() {
        serviceTest.load(null);
        return open("lu");
    }

    /** The "N. Title" of each row on screen. */
    private static List<String> rows(SongsList activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Idling the main looper lets pending adapter updates and layout run, so the children
        // reflect the latest data or filter.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.main_name)).getText().toString());
        }
        return rows;
    }

    @Test
    public void showsTitleLanguageTabAndOneRowPerHymn() {
        SongsList activity = openLoadedHymns();

        assertEquals("Anglican Hymnal", ((TextView) activity.findViewById(R.id.titleTextView)).getText().toString());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(1, tabs.getTabCount());
        assertEquals("Luganda", tabs.getTabAt(0).getText().toString());
        assertEquals(Arrays.asList("1. Tukutendereza Yesu", "2. Holy, Holy, Holy", "3. Amazing Grace"), rows(activity));
    }

    /** Languages with ids "0" and "1", one song in Luganda and two in English. */
    static void storeLugandaAndEnglish() {
        Database db = new Database(RuntimeEnvironment.getApplication());
        db.addLanguage(new language_entry("0", "Luganda", "lu"));
        db.addLanguage(new language_entry("1", "English", "en"));
        // Hymn 1 exists in both languages so that SongDisplayTest can switch tabs on one number.
        // English also has a hymn 2, so the two tabs list different counts.
        db.addSong(new song("1", "Tukutendereza Yesu", "text", "lu", "", "", "Unknown", "", "1", "0"));
        db.addSong(new song("1", "Holy, Holy, Holy", "text", "en", "", "", "Heber", "", "1", "0"));
        db.addSong(new song("2", "Amazing Grace", "text", "en", "", "", "Newton", "", "2", "0"));
    }

    @Test
    public void selectingTheOtherTabListsThatLanguagesSongs() {
        storeLugandaAndEnglish();
        SongsList activity = open("lu");
        assertEquals(Arrays.asList("1. Tukutendereza Yesu"), rows(activity));

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();

        assertEquals(Arrays.asList("1. Holy, Holy, Holy", "2. Amazing Grace"), rows(activity));
    }

    @Test
    public void searchKeepsRowsMatchingNumberOrTitleInAnyCase() {
        SongsList activity = openLoadedHymns();
        EditText search = activity.findViewById(R.id.etSearch);

        // Each setText filters at once. "2" keeps only hymn 2, because no title contains that
        // digit, and "GRACE" matches "Amazing Grace" regardless of case.
        search.setText("2");
        assertEquals(Arrays.asList("2. Holy, Holy, Holy"), rows(activity));
        search.setText("GRACE");
        assertEquals(Arrays.asList("3. Amazing Grace"), rows(activity));
        // An empty query brings back all three rows, and a query that matches nothing leaves the
        // list empty.
        search.setText("");
        assertEquals(3, rows(activity).size());
        search.setText("no such hymn");
        assertEquals(0, rows(activity).size());
    }

    @Test
    public void tappingARowsTitleTextOrImageOpensThatSong() {
        SongsList activity = openLoadedHymns();
        // Called only for its looper idle, so that the rows exist before they are clicked.
        rows(activity);
        RecyclerView list = activity.findViewById(R.id.recycler_view);

        // The title text, second text and image views of the second row must each open hymn 2.
        // Every pass takes its own intent off the queue, so one stale intent can't satisfy a later
        // click.
        for (int view : new int[] {R.id.main_name, R.id.alt_nme, R.id.friend_profile_picture}) {
            list.getChildAt(1).findViewById(view).performClick();
            Intent song = shadowOf(activity).getNextStartedActivity();
            assertEquals(SongDisplay.class.getName(), song.getComponent().getClassName());
            assertEquals("2", song.getStringExtra("place"));
            assertEquals("lu", song.getStringExtra("lang"));
            assertEquals("0", song.getStringExtra("mode"));
        }
    }

    @Test
    public void backArrowClosesTheScreen() {
        SongsList activity = openLoadedHymns();

        activity.findViewById(R.id.backArrow).performClick();

        assertTrue(activity.isFinishing());
    }
}
