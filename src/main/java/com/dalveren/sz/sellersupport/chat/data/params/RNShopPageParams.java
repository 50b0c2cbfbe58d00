package com.dalveren.sz.sellersupport.chat.data.params;

import com.google.gson.JsonObject;

/** The data the shop page opens with. */
public class RNShopPageParams {
    public final long shopId;

    public RNShopPageParams(long shopId) {
        this.shopId = shopId;
    }

    public JsonObject toJsonObject() {
        JsonObject data = new JsonObject();
        data.addProperty("shopid", shopId);
        return data;
    }
}
