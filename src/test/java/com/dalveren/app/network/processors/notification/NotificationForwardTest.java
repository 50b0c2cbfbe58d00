package com.dalveren.app.network.processors.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beetalklib.network.app.support.PacketRegistry;
import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.protocol.action.Notification;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A notification of code 13 reaches the dispatcher the start registers and is forwarded whole. */
@RunWith(RobolectricTestRunner.class)
public class NotificationForwardTest {
    @Test
    public void codeThirteenIsForwardedUnchanged() {
        final List<EventBusMessage> posted = new ArrayList<>();
        EventBusListener listener = posted::add;
        EventBus.register("NOTIFICATION_FORWARD", listener, EventBus.BusType.NETWORK_BUS);
        try {
            Notification notification = new Notification.Builder().code(13).userid(7).msgid(99L).build();
            assertTrue(PacketRegistry.getInstance().onPacket(new TcpPacket(24, notification.toByteArray())));
            assertEquals(1, posted.size());
            Notification forwarded = (Notification) posted.get(0).data;
            assertEquals(notification, forwarded);
        } finally {
            EventBus.unregister("NOTIFICATION_FORWARD", listener, EventBus.BusType.NETWORK_BUS);
        }
    }
}
