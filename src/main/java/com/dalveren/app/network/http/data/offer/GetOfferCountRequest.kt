/*
 * Serialized request for offer counts with one status across several user ids.
 */
package com.dalveren.app.network.http.data.offer

import com.google.gson.annotations.SerializedName

class GetOfferCountRequest(
        @SerializedName("offer_status")
        val offerStatus: Int,
        @SerializedName("user_ids")
        val userIds: List<Int>
)
