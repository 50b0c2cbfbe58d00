package com.dalveren.app.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.intercomprotocol.PushProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The start creates the notification channels, so a push message handled by the push handler is posted. */
@RunWith(RobolectricTestRunner.class)
public class NotificationChannelsStartTest {
    @Test
    public void startCreatesTheChannelsThePushHandlerPostsOn() throws Exception {
        ShopeeApplication app = ShopeeApplication.get();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel("SHOPEE_NOTIFY_ES"));

        Map<String, String> push = new HashMap<>();
        push.put("content", "Your order has shipped");
        push.put("parameter", "5");
        new PushNotificationHandler(app, PushProvider.HMS).handlePushMessage(new HashMap<String, String>(push));

        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(2, posted.size()); // the push and its group's summary
        boolean shown = false;
        for (Notification n : posted) {
            CharSequence text = n.extras.getCharSequence(Notification.EXTRA_TEXT);
            shown |= text != null && "Your order has shipped".equals(text.toString());
        }
        assertTrue(shown);
    }
}
