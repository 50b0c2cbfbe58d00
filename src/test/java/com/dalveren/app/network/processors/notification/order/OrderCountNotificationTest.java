package com.dalveren.app.network.processors.notification.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beetalklib.network.app.support.PacketRegistry;
import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.data.store.order.OrderStatusStore;
import com.dalveren.app.data.viewmodel.order.BuyerOrderCountItem;
import com.dalveren.protocol.action.Notification;
import com.dalveren.protocol.shop.BuyerOrderCntInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start's notification dispatcher hands an order count notification (code 39) to its processor, which keeps the buyer's counts. */
@RunWith(RobolectricTestRunner.class)
public class OrderCountNotificationTest {
    @Test
    public void buyerCountsAreKept() {
        BuyerOrderCntInfo buyer = new BuyerOrderCntInfo.Builder().buyer_unpaid(2).buyer_toship(1)
                .buyer_shipping(3).buyer_return(0).build();
        Notification notification = new Notification.Builder().code(39).to_rate_count(4)
                .buyer_ordercnt_info(buyer).build();
        assertTrue(PacketRegistry.getInstance().onPacket(new TcpPacket(24, notification.toByteArray())));

        BuyerOrderCountItem saved = new OrderStatusStore().buyerCountStore.get();
        assertEquals(2, saved.getBuyerUnpaid());
        assertEquals(3, saved.getBuyerShipping());
        assertEquals(4, saved.getBuyerRate());
    }
}
