package com.dalveren.app.network.processors.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beetalklib.network.app.support.PacketRegistry;
import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.data.store.order.OrderIdListStore;
import com.dalveren.app.manager.NetworkRequestManager;
import com.dalveren.app.network.request.order.GetOrderListRequest;
import com.dalveren.protocol.action.ResponseOrderList;
import com.dalveren.protocol.shop.Order;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The start registers the order list processor: a command 11 reply to a shop's order list is kept and announced. */
@RunWith(RobolectricTestRunner.class)
public class OrderListResponseTest {
    @Test
    public void shopOrderListReplyIsSaved() {
        final List<EventBusMessage> posted = new ArrayList<>();
        EventBusListener listener = posted::add;
        EventBus.register("SHOP_ORDER", listener, EventBus.BusType.NETWORK_BUS);
        try {
            GetOrderListRequest request = new GetOrderListRequest();
            request.filterShopId = 42;
            NetworkRequestManager.getInstance().putRequest(request);
            ResponseOrderList reply = new ResponseOrderList.Builder().requestid(request.requestId.asString()).errcode(0)
                    .order(Arrays.asList(new Order.Builder().orderid(7L).shopid(42).status(1).build(),
                            new Order.Builder().orderid(8L).shopid(42).status(0).build()))
                    .info(Collections.emptyList()).build();
            assertTrue(PacketRegistry.getInstance().onPacket(new TcpPacket(11, reply.toByteArray())));

            OrderIdListStore store = new OrderIdListStore();
            assertEquals(Collections.singletonList(7L), store.parseIdList(store.mPref.getString("s_42", "[]")));
            assertEquals(1, posted.size());
        } finally {
            EventBus.unregister("SHOP_ORDER", listener, EventBus.BusType.NETWORK_BUS);
        }
    }
}
