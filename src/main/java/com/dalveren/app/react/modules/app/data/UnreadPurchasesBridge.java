package com.dalveren.app.react.modules.app.data;

import com.google.gson.JsonObject;
import com.dalveren.addon.databridge.impl.DataGetHandler;
import com.dalveren.app.data.store.OrderNotiStore;
import com.dalveren.app.data.viewmodel.OrderKey;
import com.dalveren.app.react.protocol.UnreadPurchasesResponse;
import com.dalveren.app.web.WebRegister;

import java.util.List;

public class UnreadPurchasesBridge implements DataGetHandler {
    public OrderNotiStore purchaseStore;

    public UnreadPurchasesBridge(OrderNotiStore orderNotiStore) {
        this.purchaseStore = orderNotiStore;
    }

    @Override
    public JsonObject handleRequest(String str) {
        Object fromJson = WebRegister.GSON.fromJson(str, JsonObject.class);
        // Expects a JSON object with an integer "tabType"; a missing field throws instead of
        // returning an empty list.
        int tabType = ((JsonObject) com.google.gson.internal.Primitives.wrap(JsonObject.class).cast(fromJson)).get("tabType").getAsInt();
        // Reads without clearing; MaskAsUnreadBridge uses the same key shape and does clear it.
        List<Long> ids = this.purchaseStore.getIds(new OrderKey(0, tabType));
        return new UnreadPurchasesResponse(ids).toJsonObject();
    }

    @Override
    public boolean canHandle(String str) {
        return "unreadPurchases".equals(str);
    }
}
