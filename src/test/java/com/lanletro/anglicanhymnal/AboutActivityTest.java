/*
 * Checks the about screen under Robolectric: its title and the opening of its pitch text, then the
 * intent each of its two buttons starts. The share button must start a chooser that wraps an
 * ACTION_SEND plain-text intent holding the store link. The corrections button must start an
 * ACTION_SENDTO with a mailto address.
 */
package com.lanletro.anglicanhymnal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsPitchAndSharesTheStoreLinkOrMailsCorrections() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("About Anglican Hymnal", ((TextView) activity.findViewById(R.id.titleTextView)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.pitch)).getText().toString()
                .startsWith("Anglican Hymnal is a free offered software"));

        activity.findViewById(R.id.share).performClick();
        // getNextStartedActivity takes the intent off the activity's queue, so the intent read
        // after the second click is the one from the corrections button alone.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.lanletro.anglicanhymnal",
                send.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.corrections).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@songbook.example", mail.getDataString());
    }
}
