package com.dalveren.app.ui.chat2.order.singletab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.request.order.GetOrderListRequest;
import com.dalveren.arch.network.manager.NetworkManager;
import com.dalveren.arch.network.tcp.request.TcpRequest;
import com.dalveren.navigator.NavigationPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The route CHAT_ORDER_SELECTION opens the chat's order picker, which asks for the first page of orders with the shop. */
@RunWith(RobolectricTestRunner.class)
public class OrderSingleTabScreenTest {

    @Test
    public void pickerAsksForTheFirstPageOfOrdersWithTheShop() {
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator()
                .navigateTo(caller, NavigationPath.ofPath("/n/CHAT_ORDER_SELECTION?shopId.i=5&userId.i=3"));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        NetworkManager.getInstance().requests.clear();

        ActivityController<OrderSingleTabActivity_> controller =
                Robolectric.buildActivity(OrderSingleTabActivity_.class, intent).setup();
        GetOrderListRequest sent = null;
        for (TcpRequest request : NetworkManager.getInstance().requests.values()) {
            if (request instanceof GetOrderListRequest) sent = (GetOrderListRequest) request;
        }
        controller.pause().stop().destroy();
        assertNotNull(sent);
        assertEquals(5, sent.filterShopId);
        assertEquals(0, sent.offset);
        assertEquals(20, sent.limit);
    }
}
