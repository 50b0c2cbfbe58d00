package com.dalveren.app.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.intercomprotocol.PushProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Chat pushes are stacked: the second push of a thread joins the first one's notification, under
 * the chat group's summary.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPushThreadTest {

    @Test
    public void secondPushOfAThreadJoinsItsNotification() throws Exception {
        ShopeeApplication app = ShopeeApplication.get();
        app.component.getUserInfo().username = "me";
        PushNotificationHandler handler = new PushNotificationHandler(app, PushProvider.HMS);
        handler.handlePushMessage(chatPush("Hello", "1"));
        handler.handlePushMessage(chatPush("Are you there?", "2"));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification thread = null;
        Notification summary = null;
        for (StatusBarNotification shown : nm.getActiveNotifications()) {
            if ("CHAT_PN_42".equals(shown.getNotification().extras.getString("thread_id"))) {
                thread = shown.getNotification();
            } else if (shown.getId() == 99910000) {
                summary = shown.getNotification();
            }
        }
        assertNotNull(summary);
        assertEquals(2, NotificationCompat.MessagingStyle
                .extractMessagingStyleFromNotification(thread).getMessages().size());
        assertEquals(2, nm.getActiveNotifications().length);
    }

    private static Map<String, String> chatPush(String content, String notiId) {
        Map<String, String> push = new HashMap<>();
        push.put("content", content);
        push.put("parameter", "5");
        push.put("thread_id", "CHAT_PN_42");
        push.put("pn_type", "1");
        push.put("noti_id", notiId);
        return push;
    }
}
