package com.dalveren.app.react.modules.app.data;

import com.google.gson.JsonObject;
import com.dalveren.addon.databridge.impl.DataGetHandler;
import com.dalveren.app.data.store.UnreadStore;

public class CartCountBridge implements DataGetHandler {
    public UnreadStore cartStore;

    public CartCountBridge(UnreadStore unreadStore) {
        this.cartStore = unreadStore;
    }

    @Override
    public JsonObject handleRequest(String str) {
        this.cartStore.getCartCount();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("count", this.cartStore.getCartCount());
        return jsonObject;
    }

    @Override
    public boolean canHandle(String str) {
        // Only the exact, case-sensitive name "cartCount" is handled.
        return "cartCount".equals(str);
    }
}
