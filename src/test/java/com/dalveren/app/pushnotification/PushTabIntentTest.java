package com.dalveren.app.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.chat2.ChatListActivity_;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.home.HomeView;
import com.dalveren.app.ui.setting.about.AboutActivity;
import com.dalveren.intercomprotocol.PushProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * A tapped push opens the home screen on what it names: an action box push (type 99) without a
 * redirect the notification tab, a push's app link that route's screen, a chat push (type 8) the
 * chat list; an sns redirect that names nothing leaves home on its tab.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTabIntentTest {

    /** Posts the push through the handler and opens the home screen with its notification's tap intent. */
    private static HomeActivity_ tap(String text, String parameter, String apprl) throws Exception {
        ShopeeApplication app = ShopeeApplication.get();
        HashMap<String, String> push = new HashMap<>();
        push.put("content", text);
        push.put("parameter", parameter);
        if (apprl != null) push.put("apprl", apprl);
        new PushNotificationHandler(app, PushProvider.HMS).handlePushMessage(push);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent opened = null;
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            CharSequence shown = n.extras.getCharSequence(Notification.EXTRA_TEXT);
            if (shown != null && text.equals(shown.toString())) {
                opened = shadowOf(n.contentIntent).getSavedIntent();
            }
        }
        assertNotNull(opened);
        return Robolectric.buildActivity(HomeActivity_.class, opened).setup().get();
    }

    private static String currentTab(HomeActivity_ home) {
        return ((HomeView) home.contentFrame.getChildAt(0)).getCurrentTabId();
    }

    @Test
    public void actionBoxPushOpensTheNotificationTab() throws Exception {
        assertEquals("notification", currentTab(tap("New updates in your box", "99", null)));
    }

    @Test
    public void pushRedirectsOpenTheirScreens() throws Exception {
        HomeActivity_ home = tap("See what's new", "0", "n/ABOUT_PAGE");
        assertEquals(AboutActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home = tap("A new message", "8,0,0,0,0,0,0,,", null);
        assertEquals(ChatListActivity_.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home = tap("Your friends are here", "0,0,0,0,0,0,0,x=1", null);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("home", currentTab(home));
    }
}
