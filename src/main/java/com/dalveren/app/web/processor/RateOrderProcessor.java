/*
 * Starts a new rating session when a rated-order notification arrives, reading and writing state
 * in the component's RateStore.
 */
package com.dalveren.app.web.processor;

import com.ixtefen.android.appkit.tools.helper.IdHelper;
import com.google.gson.JsonElement;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.RateStore;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.notification.RateOrderMessage;

public class RateOrderProcessor extends WebProcessor {

    @Override
    public void handle(JsonElement json) {
        RateOrderMessage message = (RateOrderMessage) WebRegister.GSON.fromJson(json, RateOrderMessage.class);
        RateStore store = ShopeeApplication.get().component.rateStore();
        // Requires hasGoodRate == 1, plus either a zero rate count with no prior prompt or the
        // good-rate flag already set. For example, a count of 2 without the flag skips the block.
        // When the check passes, a fresh ID, the order ID and a zero count are stored.
        if (message.getHasGoodRate() == 1
                && ((store.getRateCount() == 0 && !store.isPrompted()) || store.hasGoodRateFlag())) {
            int newId = IdHelper.generateId();
            store.sessionId.set(newId);
            store.orderId.set(message.getOrderID());
            store.rateCount.set(0);
        }
    }
}
