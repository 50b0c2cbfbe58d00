/*
 * JSON payload for both bridges: error 0 with data on success, or a nonzero error with
 * errorMessage.
 */
package com.dalveren.addon.zenbedex.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.ProtoBase

data class ZenbedexResult(
    @SerializedName("error") val error: Int,
    @SerializedName("data") val data: String?,
    @SerializedName("errorMessage") val errorMessage: String?
) : ProtoBase()
