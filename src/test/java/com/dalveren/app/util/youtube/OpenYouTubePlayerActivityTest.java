package com.dalveren.app.util.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenYouTubePlayerActivityTest {

    @Test
    public void handsTheVideoToYouTubeAndCloses() {
        // The router opens the player with the video id as the host of a "ytv" address.
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("ytv://dQw4w9WgXcQ"));
        OpenYouTubePlayerActivity activity =
                Robolectric.buildActivity(OpenYouTubePlayerActivity.class, open).create().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://www.youtube.com/watch?v=dQw4w9WgXcQ", started.getDataString());
        assertTrue(activity.isFinishing());
    }
}
