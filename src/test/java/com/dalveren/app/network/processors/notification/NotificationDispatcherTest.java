package com.dalveren.app.network.processors.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.beetalklib.network.app.support.PacketRegistry;
import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.protocol.action.Notification;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The start registers the notification dispatcher: a user-ban notification reaches its handler, a
 * new activity is counted and a follow red dot shows the follow dot.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationDispatcherTest {
    @Test
    public void notificationReachesTheHandlerOfItsCode() {
        final List<EventBusMessage> posted = new ArrayList<>();
        EventBusListener listener = posted::add;
        EventBus.register("USER_BAN", listener, EventBus.BusType.NETWORK_BUS);
        try {
            Notification notification = new Notification.Builder().code(17).userid(42).build();
            assertTrue(PacketRegistry.getInstance().onPacket(new TcpPacket(24, notification.toByteArray())));
            assertEquals(1, posted.size());
            assertEquals(Integer.valueOf(42), ((Notification) posted.get(0).data).userid);
        } finally {
            EventBus.unregister("USER_BAN", listener, EventBus.BusType.NETWORK_BUS);
        }
    }

    @Test
    public void newActivityNotificationIsCounted() {
        int before = ShopeeApplication.get().component.getActivityCounter().getCount();
        // The push carries no creation time.
        Notification notification = new Notification.Builder().code(11).activity_id(41L).build();
        assertTrue(PacketRegistry.getInstance().onPacket(new TcpPacket(24, notification.toByteArray())));
        assertEquals(before + 1, ShopeeApplication.get().component.getActivityCounter().getCount());
    }

    @Test
    public void followRedDotNotificationShowsTheFollowDot() {
        assertFalse(ShopeeApplication.get().component.getFollowCounter().isDotShown());
        Notification notification = new Notification.Builder().code(14).notification_time(1700000000).build();
        assertTrue(PacketRegistry.getInstance().onPacket(new TcpPacket(24, notification.toByteArray())));
        assertTrue(ShopeeApplication.get().component.getFollowCounter().isDotShown());
    }
}
