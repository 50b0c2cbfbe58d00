package com.dalveren.autotracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start's lifecycle task registers the autotracker's callbacks on the application: each time
 * a screen is resumed it gets a new page-view id (the one the permission trackers send), which
 * goes once the screen is destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoTrackerStartTest {

    @Test
    public void resumedScreenGetsANewPageViewIdUntilItIsDestroyed() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        String first = ActivityTracker.getPageViewId(screen.get());
        assertTrue(first.length() > 0);

        screen.pause().resume();
        assertNotEquals(first, ActivityTracker.getPageViewId(screen.get()));

        screen.pause().stop().destroy();
        assertEquals("", ActivityTracker.getPageViewId(screen.get()));
    }
}
