package com.dalveren.app.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.home.HomeView;
import com.dalveren.intercomprotocol.PushProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** An action box push (type 99) without a redirect opens the home screen on the notification tab. */
@RunWith(RobolectricTestRunner.class)
public class PushTabIntentTest {
    @Test
    public void actionBoxPushOpensTheNotificationTab() throws Exception {
        ShopeeApplication app = ShopeeApplication.get();
        HashMap<String, String> push = new HashMap<>();
        push.put("content", "New updates in your box");
        push.put("parameter", "99");
        new PushNotificationHandler(app, PushProvider.HMS).handlePushMessage(push);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent opened = null;
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            CharSequence text = n.extras.getCharSequence(Notification.EXTRA_TEXT);
            if (text != null && "New updates in your box".equals(text.toString())) {
                opened = shadowOf(n.contentIntent).getSavedIntent();
            }
        }
        assertNotNull(opened);
        assertEquals("notification", opened.getStringExtra("tabId"));

        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class, opened).setup().get();
        assertEquals("notification", ((HomeView) home.contentFrame.getChildAt(0)).getCurrentTabId());
    }
}
