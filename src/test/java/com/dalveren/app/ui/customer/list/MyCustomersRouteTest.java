package com.dalveren.app.ui.customer.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.ui.customer.order.CustomerOrdersActivity_;
import com.dalveren.es.R;
import com.dalveren.navigator.NavigationPath;
import com.google.gson.JsonObject;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The start registers the my-customers route: it opens the signed-in seller's customer list,
 * which shows the customers the customer search answers with and opens a customer's orders on a tap;
 * the customer orders route opens that screen too.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCustomersRouteTest {
    @Test
    public void routeOpensTheCustomerListAndACustomersOrders() {
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator().navigateTo(activity, NavigationPath.ofPath("/n/MY_CUSTOMERS"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCustomerActivity_.class.getName(), intent.getComponent().getClassName());

        MyCustomerActivity_ screen = Robolectric.buildActivity(MyCustomerActivity_.class, intent).setup().get();
        UserBriefInfo customer = new UserBriefInfo();
        customer.setUserId(9);
        customer.setShopId(70);
        customer.setUserName("buyer7");
        customer.setNickName("Seven");
        EventBus.post("SEARCH_USER_LOAD", new EventBusMessage(new Pair<>("", Collections.singletonList(customer))),
                EventBus.BusType.NETWORK_BUS);

        ListView list = screen.findViewById(R.id.customer_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("buyer7", ((TextView) row.findViewById(R.id.username)).getText().toString());

        list.performItemClick(row, 0, 0);
        Intent orders = shadowOf(screen).getNextStartedActivity();
        assertEquals(CustomerOrdersActivity_.class.getName(), orders.getComponent().getClassName());
        assertEquals(9, orders.getIntExtra("userId", 0));
        assertEquals("buyer7", orders.getStringExtra("title"));
        CustomerOrdersActivity_ ordersScreen = Robolectric.buildActivity(CustomerOrdersActivity_.class, orders).setup().get();
        assertEquals("buyer7", ordersScreen.actionBarDelegate.titleView.getText().toString());

        // A page opens the same screen through the CUSTOMER_ORDERS route.
        JsonObject params = new JsonObject();
        params.addProperty("userId", 9);
        params.addProperty("shopId", 70);
        params.addProperty("title", "buyer7");
        ShopeeApplication.get().component.navigator().navigateWithData(activity, NavigationPath.ofPath("/n/CUSTOMER_ORDERS"), params);
        Intent routed = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerOrdersActivity_.class.getName(), routed.getComponent().getClassName());
        assertEquals(70, routed.getIntExtra("shopId", 0));
    }
}
