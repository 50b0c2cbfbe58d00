package com.dalveren.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.network.request.GetActivityListRequest;
import com.dalveren.app.ui.common.TabCellView;
import com.dalveren.app.util.AppRouter;
import com.dalveren.arch.network.manager.NetworkManager;
import com.dalveren.arch.network.tcp.request.TcpRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The router's activity page opens the activities screen, whose first tab asks for the newest page of all activities. */
@RunWith(RobolectricTestRunner.class)
public class ActivityScreenTest {

    @Test
    public void activitiesScreenAsksForTheNewestActivities() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new AppRouter(caller).openActivityPage();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(ActivityActivity_.class.getName(), intent.getComponent().getClassName());
        NetworkManager.getInstance().requests.clear();

        ActivityController<ActivityActivity_> controller = Robolectric.buildActivity(ActivityActivity_.class, intent).setup();
        GetActivityListRequest sent = null;
        for (TcpRequest request : NetworkManager.getInstance().requests.values()) {
            if (request instanceof GetActivityListRequest) sent = (GetActivityListRequest) request;
        }
        controller.pause().stop().destroy();
        assertNotNull(sent);
        assertEquals(-1, sent.getActivityType());
        assertEquals(0, sent.getLastActivityId());
    }

    /** The comments tab's header, tapped, selects the comments tab. */
    @Test
    public void commentsHeaderSelectsTheCommentsTab() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new AppRouter(caller).openActivityPage();
        ActivityController<ActivityActivity_> controller =
                Robolectric.buildActivity(ActivityActivity_.class, shadowOf(caller).getNextStartedActivity()).setup();
        ActivityTabView tabs = (ActivityTabView) controller.get().contentFrame.getChildAt(0);
        TabCellView comments = tabs.tabViews[1];
        assertTrue(comments.isShown());
        assertTrue(comments.isClickable());
        comments.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int selected = tabs.getSelectedIndex();
        controller.pause().stop().destroy();
        assertEquals(1, selected);
    }
}
