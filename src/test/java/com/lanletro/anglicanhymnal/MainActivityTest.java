/*
 * Checks that tapping the hymns entry opens SongsList with the language stored under
 * "MyPref"/"lang_name" and the mode string "0". The preference is committed before the activity is
 * built because onCreate reads it only once; a value written afterwards would never reach the
 * intent.
 */
package com.lanletro.anglicanhymnal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void hymnsEntryOpensSongsListWithStoredLanguageAndModeZero() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                .edit().putString("lang_name", "lu").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.view1).performClick();

        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(SongsList.class.getName(), list.getComponent().getClassName());
        assertEquals("lu", list.getStringExtra("lang"));
        assertEquals("0", list.getStringExtra("mode"));
    }
}
