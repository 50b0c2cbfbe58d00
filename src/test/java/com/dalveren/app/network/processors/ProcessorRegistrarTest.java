package com.dalveren.app.network.processors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beetalklib.network.app.support.PacketRegistry;
import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.protocol.action.ClientStatsResponse;
import com.dalveren.protocol.action.ResponseActivityList;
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

    /** The activity list's page (95) and the extended client stats reply (255, type 2/3) reach their processors. */
    @Test
    public void activityListAndClientStatsRepliesReachTheirProcessors() {
        final List<EventBusMessage> posted = new ArrayList<>();
        EventBusListener listener = posted::add;
        EventBus.register("ACTIVITY_LIST_SAVED", listener, EventBus.BusType.NETWORK_BUS);
        try {
            ResponseActivityList page = new ResponseActivityList.Builder().requestid("r2").errcode(0).build();
            assertTrue(PacketRegistry.getInstance().onPacket(new TcpPacket(95, page.toByteArray())));
            assertEquals(1, posted.size());
            assertEquals(-1, posted.get(0).data);
        } finally {
            EventBus.unregister("ACTIVITY_LIST_SAVED", listener, EventBus.BusType.NETWORK_BUS);
        }

        byte[] stats = new ClientStatsResponse.Builder().requestid("r3").errcode(0).clientid("c-42").build().toByteArray();
        byte[] extended = new byte[stats.length + 2];
        extended[0] = 2;
        extended[1] = 3;
        System.arraycopy(stats, 0, extended, 2, stats.length);
        assertTrue(PacketRegistry.getInstance().onPacket(new TcpPacket(255, extended)));
        assertEquals("c-42", ShopeeApplication.get().baseComponent.getDeviceStore().clientIdPref.get());
    }
}
