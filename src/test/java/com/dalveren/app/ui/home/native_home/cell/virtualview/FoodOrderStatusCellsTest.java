package com.dalveren.app.ui.home.native_home.cell.virtualview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.dalveren.leego.TangramEngine;
import com.dalveren.leego.structure.BaseCell;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The food order bar's cells, over a card of orders as the home layout hands it: the bar's pushed
 * order updates, its ticks that drop expired orders, and the bar that hides without scrolling.
 */
@RunWith(RobolectricTestRunner.class)
public class FoodOrderStatusCellsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private BaseCell<View> card(JSONArray orders) throws Exception {
        BaseCell<View> cell = new BaseCell<>();
        cell.stringType = "food_order_status";
        cell.extras = new JSONObject().put("data", orders);
        cell.serviceManager = new TangramEngine(context);
        return cell;
    }

    private static JSONObject order(String id, int status) throws Exception {
        return new JSONObject().put("order_id", id).put("order_status", status)
                .put("cancel_time", System.currentTimeMillis());
    }

    private static String ids(JSONArray orders) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < orders.length(); i++) {
            ids.append(orders.optJSONObject(i).optString("order_id"));
        }
        return ids.toString();
    }

    private static void push(String json) {
        EventBus.post("FOOD_ORDER_STATUS_UPDATE", new EventBusMessage(json), EventBus.BusType.NETWORK_BUS);
    }

    @Test
    public void pushedUpdatesReplaceTheirOrderWhileTheBarIsBound() throws Exception {
        JSONArray orders = new JSONArray().put(order("a", 300)).put(order("b", 910)).put(order("c", 300));
        BaseCell<View> cell = card(orders);
        View bar = new View(context);
        FoodOrderStatusCell2 foodBar = new FoodOrderStatusCell2();
        foodBar.bindView(cell, bar);
        foodBar.postBindView(cell, bar);

        // A canceled order goes before the first canceled one, titled in the device's language.
        push("{\"order\":{\"order_id\":\"c\",\"order_status\":910,"
                + "\"titles\":[{\"lang\":\"id\",\"value\":\"Dibatalkan\"},{\"lang\":\"en\",\"value\":\"Canceled\"}]}}");
        assertEquals("acb", ids(orders));
        assertEquals("Canceled", orders.optJSONObject(1).optString("title"));
        // Another status keeps the order's place; an order not on the bar is not added.
        push("{\"order\":{\"order_id\":\"a\",\"order_status\":430}}");
        push("{\"order\":{\"order_id\":\"z\",\"order_status\":300}}");
        assertEquals("acb", ids(orders));
        assertEquals(430, orders.optJSONObject(0).optInt("order_status"));
        assertEquals("visible", orders.optJSONObject(0).optString("eta_info_visible"));

        foodBar.unBindView(cell, bar);
        push("{\"order\":{\"order_id\":\"a\",\"order_status\":910}}");
        assertEquals(430, orders.optJSONObject(0).optInt("order_status"));
    }

    @Test
    public void aTickDropsOrdersCanceledHalfAnHourAgoAndHidesAnEmptyBar() throws Exception {
        JSONObject old = order("x", 910).put("cancel_time", System.currentTimeMillis() - 31 * 60 * 1000L);
        JSONArray orders = new JSONArray().put(old).put(order("y", 910));
        BaseCell<View> cell = card(orders);
        View bar = new View(context);
        FoodOrderStatusCell2 foodBar = new FoodOrderStatusCell2();
        foodBar.bindView(cell, bar);
        foodBar.postBindView(cell, bar);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("y", ids(orders));
        assertEquals(View.VISIBLE, bar.getVisibility());

        // Bound again later, the dropped order stays off the bar.
        JSONArray again = new JSONArray().put(order("x", 910));
        BaseCell<View> next = card(again);
        foodBar.unBindView(cell, bar);
        foodBar.bindView(next, bar);
        assertEquals(0, again.length());
        foodBar.postBindView(next, bar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, bar.getVisibility());
        foodBar.unBindView(next, bar);
    }

    @Test
    public void theOtherBarHidesAfterFiveQuietSecondsAndComesBackWhenItsBubbleGoes() throws Exception {
        BaseCell<View> cell = card(new JSONArray().put(order("a", 300)));
        View bar = new View(context);
        FoodOrderStatusCell foodBar = new FoodOrderStatusCell();
        foodBar.bindView(cell, bar);
        foodBar.postBindView(cell, bar);
        assertEquals(View.VISIBLE, bar.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, bar.getVisibility());

        EventBus.post("BUBBLE_POP", new EventBusMessage("onDetached"), EventBus.BusType.UI_BUS);
        assertEquals(View.VISIBLE, bar.getVisibility());
        foodBar.unBindView(cell, bar);
    }
}
