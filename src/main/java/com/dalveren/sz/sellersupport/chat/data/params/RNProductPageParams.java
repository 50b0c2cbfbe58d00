package com.dalveren.sz.sellersupport.chat.data.params;

import com.google.gson.JsonObject;

/** The data the product page opens with. */
public class RNProductPageParams {
    public final long shopId;
    public final long itemId;

    public RNProductPageParams(long shopId, long itemId) {
        this.shopId = shopId;
        this.itemId = itemId;
    }

    public JsonObject toJsonObject() {
        JsonObject data = new JsonObject();
        data.addProperty("shopid", shopId);
        data.addProperty("itemid", itemId);
        return data;
    }
}
