package com.dalveren.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.bottomtabbar.BottomTabAnimations;
import com.dalveren.app.data.viewmodel.ToolTipHomeViewItem;
import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo;
import com.dalveren.app.ui.home.bottom.BottomTabView;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A bottom bar message for a tab pins its image onto that tab of the home screen's bar and shows
 * its text in a tooltip over the tab; the notifications' unread count goes onto its tab's badge,
 * also after the screen was paused and resumed.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabMessageTest {

    @Test
    public void bottomBarMessagePinsItsImageAndShowsItsTooltip() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity_.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        BottomTabView mall = activity.getView().getMBottomNavView().getItem(1);
        String locale = ShopeeApplication.get().appComponent.deviceStore().getLocaleTag();

        BottomTabAnimations.TabAnimation animation = new BottomTabAnimations.TabAnimation(
                "a1", Collections.singletonMap(locale, "New deals"), null, "mall_badge", 3000L, null);
        EventBus.post("SHOW_BOTTOM_BAR_MESSAGE_HOME_VIEW",
                new EventBusMessage(new ToolTipHomeViewItem("mall", animation, false)), EventBus.Bus.NETWORK_BUS);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, mall.pinnedIcon.getVisibility());
        assertEquals(View.GONE, mall.icon.getVisibility());
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView bubble = (TextView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("New deals", bubble.getText().toString());
        assertTrue(activity.getView().getTooltipHandler().isBubbleShowing());
    }

    @Test
    public void unreadCountShowsOnTheNotificationTab() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity_.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        EventBus.post("NOTI_UNREAD_COUNT_UPDATED", new EventBusMessage(new NotiBadgeInfo(3, 2, null)),
                EventBus.Bus.NETWORK_BUS);
        shadowOf(Looper.getMainLooper()).idle();

        HomeView view = activity.getView();
        BottomTabView notifications = view.getMBottomNavView().getItem(view.getTabManager().indexOfTabId("notification"));
        assertEquals("5", notifications.badge.getText().toString());
        assertEquals(View.VISIBLE, notifications.badge.getVisibility());
    }

    @Test
    public void unreadCountStillShowsAfterAPauseAndResume() {
        ActivityController<HomeActivity_> controller =
                Robolectric.buildActivity(HomeActivity_.class, new Intent(Intent.ACTION_MAIN)).setup();
        controller.pause().resume();
        EventBus.post("NOTI_UNREAD_COUNT_UPDATED", new EventBusMessage(new NotiBadgeInfo(4, 0, null)),
                EventBus.Bus.NETWORK_BUS);
        shadowOf(Looper.getMainLooper()).idle();

        HomeView view = controller.get().getView();
        BottomTabView notifications = view.getMBottomNavView().getItem(view.getTabManager().indexOfTabId("notification"));
        assertEquals("4", notifications.badge.getText().toString());
    }
}
