/*
 * Wraps the offer_count list, which is null when the key is absent.
 */
package com.dalveren.app.network.http.data.offer

import com.google.gson.annotations.SerializedName

class OfferCountResponseData(
        @SerializedName("offer_count")
        val offerCounts: List<OfferCount>? = null,
)
