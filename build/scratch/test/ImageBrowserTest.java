package com.dalveren.app.ui.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The media browser that chat cells open: it pages through the media list from the starting
 * index, and back hands the shown index to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageBrowserTest {

    @Test
    public void backReturnsShownIndex() {
        ArrayList<MediaData> mediaList = new ArrayList<>();
        mediaList.add(MediaData.newImageData("https://example.invalid/a.jpg", null));
        mediaList.add(MediaData.newImageData("https://example.invalid/b.jpg", null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageBrowserActivity_.class)
                .putExtra("mediaList", mediaList)
                .putExtra("currentIndex", 1);
        ImageBrowserActivity_ activity = Robolectric.buildActivity(ImageBrowserActivity_.class, intent)
                .setup().get();

        ImageBrowserView view = activity.browserView;
        assertEquals(1, view.browser.getSelectedIndex());
        assertTrue(view.browser.getChildCount() > 0);
        assertEquals(View.VISIBLE, view.pageIndicator.getVisibility());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("index", -1));
    }
}
