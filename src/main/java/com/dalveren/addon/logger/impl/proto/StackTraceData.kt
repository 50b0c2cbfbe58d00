/*
 * Gson payload holding one possibly null stack trace as text.
 */
package com.dalveren.addon.logger.impl.proto

import com.google.gson.annotations.SerializedName

internal data class StackTraceData(
    @SerializedName("trace")
    val trace: String?
)
