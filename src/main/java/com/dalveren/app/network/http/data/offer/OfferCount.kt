/*
 * One offer count entry, where userId is read from the buyer_user_id key.
 */
package com.dalveren.app.network.http.data.offer

import com.google.gson.annotations.SerializedName

class OfferCount(
        @SerializedName("count")
        val count: Int? = null,
        @SerializedName("buyer_user_id")
        val userId: Int? = null
)
