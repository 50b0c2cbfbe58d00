package com.dalveren.app.network.processors.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beetalklib.network.app.support.PacketRegistry;
import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.protocol.action.Notification;
import com.dalveren.protocol.shop.chat.inappnoti.MassApiConversationInfo;
import com.dalveren.protocol.shop.chat.inappnoti.MultiUnreadNotification;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okio.ByteString;

/** A mass mark-unread push (code 1225) reaches its processor, which parses it and posts MASS_MARK_UNREAD. */
@RunWith(RobolectricTestRunner.class)
public class MassMarkUnreadTest {
    @Test
    public void massMarkUnreadPushIsHandled() {
        final List<EventBusMessage> posted = new ArrayList<>();
        EventBusListener listener = posted::add;
        EventBus.register("MASS_MARK_UNREAD", listener, EventBus.BusType.NETWORK_BUS);
        try {
            MultiUnreadNotification payload = new MultiUnreadNotification.Builder()
                    .mass_api_conversation_infos(Collections.singletonList(
                            new MassApiConversationInfo.Builder().user_id(42L).conversation_id(7L).build()))
                    .build();
            Notification notification = new Notification.Builder().code(1225)
                    .general_bytes(ByteString.of(payload.toByteArray())).build();
            assertTrue(PacketRegistry.getInstance().onPacket(new TcpPacket(24, notification.toByteArray())));
            assertEquals(1, posted.size());
        } finally {
            EventBus.unregister("MASS_MARK_UNREAD", listener, EventBus.BusType.NETWORK_BUS);
        }
    }
}
