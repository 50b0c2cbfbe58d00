package com.dalveren.addon.share.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.ProtoBase

/** status 1 when shared; errorCode and errorMessage otherwise. */
data class ShareDataResult(
    @SerializedName("status") val status: Int,
    @SerializedName("errorCode") val errorCode: Int = 0,
    @SerializedName("errorMessage") val errorMessage: String? = null
) : ProtoBase()
