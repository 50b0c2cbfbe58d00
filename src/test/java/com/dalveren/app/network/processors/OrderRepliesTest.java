package com.dalveren.app.network.processors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beetalklib.network.app.support.PacketRegistry;
import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.protocol.action.ResponseItem;
import com.dalveren.protocol.action.ResponseReturnList;
import com.dalveren.protocol.action.ResponseReturnRefundList;
import com.dalveren.protocol.action.ResponseUnpaidOrder;
import com.dalveren.protocol.action.ResponseUnpaidOrders;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The start registers the order replies: unpaid orders (140, 141), returns (120, 143), item snapshot (25). */
@RunWith(RobolectricTestRunner.class)
public class OrderRepliesTest {

    private List<EventBusMessage> posted(String event, int command, byte[] reply) {
        final List<EventBusMessage> posted = new ArrayList<>();
        EventBusListener listener = posted::add;
        EventBus.register(event, listener, EventBus.BusType.NETWORK_BUS);
        try {
            assertTrue(PacketRegistry.getInstance().onPacket(new TcpPacket(command, reply)));
        } finally {
            EventBus.unregister(event, listener, EventBus.BusType.NETWORK_BUS);
        }
        return posted;
    }

    @Test
    public void unpaidOrdersReplySavesTheCheckoutList() {
        byte[] reply = new ResponseUnpaidOrders.Builder().requestid("u1").errcode(0).build().toByteArray();
        assertEquals(1, posted("CHECKOUT_LIST_SAVED", 140, reply).size());
    }

    @Test
    public void refusedUnpaidOrderPostsError() {
        byte[] reply = new ResponseUnpaidOrder.Builder().requestid("u2").errcode(5).build().toByteArray();
        assertEquals(1, posted("GET_UNPAID_ORDER_ERROR", 141, reply).size());
    }

    @Test
    public void returnAndSnapshotRepliesAreHandled() {
        PacketRegistry registry = PacketRegistry.getInstance();
        assertTrue(registry.onPacket(new TcpPacket(120, new ResponseReturnList.Builder().requestid("r1").errcode(1).build().toByteArray())));
        assertTrue(registry.onPacket(new TcpPacket(143, new ResponseReturnRefundList.Builder().requestid("r2").errcode(1).build().toByteArray())));
        assertTrue(registry.onPacket(new TcpPacket(25, new ResponseItem.Builder().requestid("i1").errcode(1).build().toByteArray())));
    }
}
