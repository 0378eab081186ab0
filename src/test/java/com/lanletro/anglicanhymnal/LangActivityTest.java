/*
 * Drives the language picker under Robolectric from three starts. With no stored language it waits
 * for a tap; the tapped language's code goes under "lang_name" in the "MyPref" preferences, then
 * MainActivity opens and the picker finishes. With a stored language and the "chnagelang" extra
 * set to "nochange", it goes straight on to MainActivity. With a stored language but no extra, it
 * stays on the choice. Each test commits or skips the preference before building the activity, and
 * that step decides which branch is taken.
 */
package com.lanletro.anglicanhymnal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LangActivityTest {

    /**
     * This is the same key and value that SplashScreenTest expects the splash screen to send.
     */
    private final Intent fromSplash = new Intent(RuntimeEnvironment.getApplication(), LangActivity.class)
            .putExtra("chnagelang", "nochange");

    @Test
    public void tappingLugandaStoresItAndOpensMain() {
        LangActivity activity = Robolectric.buildActivity(LangActivity.class, fromSplash).setup().get();
        assertEquals("Select Language", ((TextView) activity.findViewById(R.id.titleTextView)).getText().toString());
        // Nothing has started yet, because no language is stored and the picker waits for a
        // choice.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.luganda).performClick();

        assertEquals("lu", activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("lang_name", null));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedLanguageGoesOnToMainAtOnce() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                .edit().putString("lang_name", "lu").commit();

        LangActivity activity = Robolectric.buildActivity(LangActivity.class, fromSplash).setup().get();

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedLanguageWithoutTheExtraShowsTheChoice() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                .edit().putString("lang_name", "lu").commit();

        LangActivity activity = Robolectric.buildActivity(LangActivity.class).setup().get();

        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
