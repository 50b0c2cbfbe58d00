/*
 * Refreshes an order when the server reports a change. handle parses an UpdateOrderMessage and
 * starts a GetOrderDetailRequest for its order and shop IDs, tagged with the string
 * WebUpdateOrderProcessor. No local state is changed here.
 */
package com.dalveren.app.web.processor;

import com.google.gson.JsonElement;
import com.dalveren.app.network.request.order.GetOrderDetailRequest;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.UpdateOrderMessage;

public class UpdateOrderProcessor extends WebProcessor {

    @Override
    public void handle(JsonElement json) {
        UpdateOrderMessage message = (UpdateOrderMessage) WebRegister.GSON.fromJson(json, UpdateOrderMessage.class);

        new GetOrderDetailRequest()
                .requestOrderDetail("WebUpdateOrderProcessor", message.getOrderID(),
                        message.getShopID());
    }
}
