package com.dalveren.app.ui.subaccount.ui.chatroom.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.manager.NetworkRequestManager;
import com.dalveren.app.network.request.order.GetSellerOrderListRequest;
import com.dalveren.navigator.NavigationPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The route SA_CHAT_ORDER_SELECTION opens the sub-account chat's order picker, whose presenter asks
 * the server for the buyer's orders in the managed shop.
 */
@RunWith(RobolectricTestRunner.class)
public class SAOrderSelectionScreenTest {

    @Test
    public void pickerAsksForTheBuyersOrdersInTheManagedShop() {
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator().navigateTo(caller,
                NavigationPath.ofPath("/n/SA_CHAT_ORDER_SELECTION?convId.i=8&bizId.i=2&managedShopId.i=5&userId.i=3"));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        NetworkRequestManager.networkManager.requests.clear();

        ActivityController<SAOrderListActivity_> controller =
                Robolectric.buildActivity(SAOrderListActivity_.class, intent).setup();

        GetSellerOrderListRequest sent = null;
        for (Object request : NetworkRequestManager.networkManager.requests.values()) {
            if (request instanceof GetSellerOrderListRequest) sent = (GetSellerOrderListRequest) request;
        }
        controller.pause().stop().destroy();
        assertNotNull(sent);
        assertEquals(Integer.valueOf(5), sent.managedShopId);
        assertEquals(3, sent.filterUserId);
        assertEquals(0, sent.offset);
    }
}
