package com.dalveren.addon.dynamicfeatures.proto

import com.dalveren.addon.common.ProtoBase
import com.google.gson.annotations.SerializedName

/** The answer to a module download request: result code 0 when the session started. */
class DynamicFeaturesDownloadDFModulesResponse(
    @SerializedName("resultCode")
    private val resultCode: Int,
    @SerializedName("sessionId")
    private val sessionId: Int
) : ProtoBase() {
    fun resultCode(): Int = resultCode

    fun sessionId(): Int = sessionId
}
