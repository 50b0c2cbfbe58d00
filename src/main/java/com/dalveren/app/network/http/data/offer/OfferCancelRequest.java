/*
 * Immutable request body for cancelling an offer, serialized by Gson under the snake_case keys in
 * its annotations.
 */
package com.dalveren.app.network.http.data.offer;

import com.google.gson.annotations.SerializedName;

public final class OfferCancelRequest {
    /**
     * The int fields are primitives, so they are always written, even as 0. A default Gson leaves
     * out the String fields when they are null.
     */
    @SerializedName("entry_point")
    private final int entryPoint;
    @SerializedName("item_id")
    private final String itemId;
    @SerializedName("model_id")
    private final String modelId;
    @SerializedName("offer_id")
    private final String offerId;
    @SerializedName("shop_id")
    private final int shopId;
    @SerializedName("signature")
    private final String signature;
    @SerializedName("to_user_id")
    private final int toUserId;

    /**
     * Parameter order differs from field order. itemId and offerId are adjacent Strings, as are
     * modelId and signature, and shopId and toUserId are both ints, so swapped arguments compile
     * without error.
     */
    public OfferCancelRequest(int shopId, String itemId, String offerId, int toUserId, String modelId, String signature, int entryPoint) {
        this.shopId = shopId;
        this.itemId = itemId;
        this.offerId = offerId;
        this.toUserId = toUserId;
        this.modelId = modelId;
        this.signature = signature;
        this.entryPoint = entryPoint;
    }

    public final int getEntryPoint() {
        return this.entryPoint;
    }

    public final String getItemId() {
        return this.itemId;
    }

    public final String getModelId() {
        return this.modelId;
    }

    public final String getOfferId() {
        return this.offerId;
    }

    public final int getShopId() {
        return this.shopId;
    }

    public final String getSignature() {
        return this.signature;
    }

    public final int getToUserId() {
        return this.toUserId;
    }
}
