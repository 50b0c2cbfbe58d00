/*
 * Response whose data holds per-user offer counts, and data stays null when the key is missing.
 */
package com.dalveren.app.network.http.data.offer

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

class GetOfferCountResponse(
        @SerializedName("data")
        val data: OfferCountResponseData? = null,
) : BaseResponse()
