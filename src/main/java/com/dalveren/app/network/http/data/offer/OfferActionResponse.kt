/*
 * Response from an offer action, and its data carries a ChatMsgData that may be null.
 */
package com.dalveren.app.network.http.data.offer

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

class OfferActionResponse(
    @SerializedName("data")
    val data: ChatMsgData? = null
) : BaseResponse()
