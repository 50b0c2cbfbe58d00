package com.dalveren.app.network.processors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beetalklib.network.app.support.PacketRegistry;
import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.protocol.action.ResponseCommon;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The start registers the TCP processors: a reply of the account-found command reaches its processor. */
@RunWith(RobolectricTestRunner.class)
public class ProcessorRegistrarTest {
    @Test
    public void replyReachesTheProcessorTheStartRegistered() {
        final List<EventBusMessage> posted = new ArrayList<>();
        EventBusListener listener = posted::add;
        EventBus.register("ACCOUNT_FOUND_SUCCESS", listener, EventBus.BusType.NETWORK_BUS);
        try {
            ResponseCommon reply = new ResponseCommon.Builder().requestid("r1").errcode(0).build();
            assertTrue(PacketRegistry.getInstance().onPacket(new TcpPacket(93, reply.toByteArray())));
            assertEquals(1, posted.size());
            assertEquals("r1", ((ResponseCommon) posted.get(0).data).requestid);
        } finally {
            EventBus.unregister("ACCOUNT_FOUND_SUCCESS", listener, EventBus.BusType.NETWORK_BUS);
        }
    }
}
