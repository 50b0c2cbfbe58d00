package com.dalveren.addon.dynamicfeatures.proto

import com.dalveren.addon.common.ProtoBase
import com.google.gson.annotations.SerializedName

/** A download session's state (5: installed, 6: failed) and the modules it covers. */
class DynamicFeaturesGetDownloadSessionStatusResponse(
    @SerializedName("sessionStatus")
    private val sessionStatus: Int,
    @SerializedName("moduleNames")
    private val moduleNames: List<String>
) : ProtoBase() {
    fun sessionStatus(): Int = sessionStatus

    fun moduleNames(): List<String> = moduleNames
}
