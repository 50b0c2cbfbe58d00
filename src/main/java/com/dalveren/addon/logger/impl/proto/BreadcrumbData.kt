/*
 * Gson payload pairing a required message with optional arbitrary extra data.
 */
package com.dalveren.addon.logger.impl.proto

import com.google.gson.annotations.SerializedName

internal data class BreadcrumbData(
    @SerializedName("message")
    val message: String,
    
    @SerializedName("data")
    val data: Any?
)
