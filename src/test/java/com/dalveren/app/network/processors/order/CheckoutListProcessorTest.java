package com.dalveren.app.network.processors.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beetalklib.network.app.support.PacketRegistry;
import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.protocol.action.ResponseCheckoutList;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The start registers the checkout list processor: a command 117 reply is stored and announced. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutListProcessorTest {
    @Test
    public void checkoutListReplyIsSaved() {
        final List<EventBusMessage> posted = new ArrayList<>();
        EventBusListener listener = posted::add;
        EventBus.register("CHECKOUT_LIST_SAVED", listener, EventBus.BusType.NETWORK_BUS);
        try {
            ResponseCheckoutList reply = new ResponseCheckoutList.Builder().requestid("c1").errcode(0)
                    .checkout(Collections.emptyList()).build();
            assertTrue(PacketRegistry.getInstance().onPacket(new TcpPacket(117, reply.toByteArray())));
            assertEquals(1, posted.size());
        } finally {
            EventBus.unregister("CHECKOUT_LIST_SAVED", listener, EventBus.BusType.NETWORK_BUS);
        }
    }
}
