/*
 * Applies a return status change pushed by the server. handle parses a ReturnUpdateMessage and
 * loads the return item by ID. If the item exists, handle stores the new status, re-requests the
 * parent order's detail and adds the return ID to the order notification cache. It then posts
 * RETURN_UPDATE_NOTI with the return ID as a Long. An unknown return ID makes the call do nothing
 * further.
 */
package com.dalveren.app.web.processor;

import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.google.gson.JsonElement;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.OrderNotiStore;
import com.dalveren.app.data.store.order.ReturnItemStore;
import com.dalveren.app.data.viewmodel.OrderKey;
import com.dalveren.app.database.orm.bean.DBReturnItem;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.network.request.order.GetOrderDetailRequest;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.notification.ReturnUpdateMessage;

import java.util.Arrays;

public class ReturnUpdateProcessor extends WebProcessor {

    public static class ReturnUpdateDeps {

        public final EventBus context;

        public final ReturnItemStore returnStore;

        public final OrderNotiStore orderCache;

        public ReturnUpdateDeps(
                EventBus context, ReturnItemStore returnStore, OrderNotiStore orderCache) {
            this.context = context;
            this.returnStore = returnStore;
            this.orderCache = orderCache;
        }
    }

    @Override
    public void handle(JsonElement json) {
        ReturnUpdateMessage message =
                (ReturnUpdateMessage) WebRegister.GSON.fromJson(json, ReturnUpdateMessage.class);
        ReturnUpdateDeps deps = ShopeeApplication.get().component.returnUpdateDeps();
        DBReturnItem item = deps.returnStore.getById(message.getReturnID());
        if (item != null) {
            item.setStatus(message.getReturnStatus());
            // replaceAll takes a list, so the one changed item is wrapped with Arrays.asList.
            deps.returnStore.replaceAll(Arrays.asList(item));
            new GetOrderDetailRequest().requestOrderDetail("WebReturnUpdateProcessor", item.getOrderId(), item.getShopId());
            deps.orderCache.addOrder(
                    new OrderKey(LoginSessionManager.equalsSetting(item.getShopId()), 5),
                    item.getReturnId());
            com.ixtefen.android.appkit.eventbus.EventBus.post(
                    "RETURN_UPDATE_NOTI",
                    new EventBusMessage(Long.valueOf(message.getReturnID())),
                    com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
        }
    }
}
