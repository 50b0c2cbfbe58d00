/*
 * Request body that sends a shop id under the key shopid.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

/**
 * Gson reads fields by reflection, so the private shopId is still serialized.
 */
data class GetAllCartOrdersRequest(
        @SerializedName("shopid")
        private val shopId: Int
)
