/*
 * Serialized request for offers by a list of ids, optionally scoped to one shop.
 */
package com.dalveren.app.network.http.data.offer

import com.google.gson.annotations.SerializedName

class GetOfferByIdsRequest(
        @SerializedName("shop_id") val shopId: Int? = null,
        @SerializedName("offer_ids") val offerIds: List<String>,
)
