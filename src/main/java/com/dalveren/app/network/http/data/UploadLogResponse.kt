package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

/**
 * The log server answers with its own result code (200 or 201 on success) and message.
 */
data class UploadLogResponse(
    @SerializedName("resultCode")
    val resultCode: Int? = null,
    @SerializedName("message")
    val message: String? = null
)
