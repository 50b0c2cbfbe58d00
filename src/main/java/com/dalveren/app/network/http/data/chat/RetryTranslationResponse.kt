package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

/**
 * Each level is null when the reply omits it.
 */
data class RetryTranslationResponse(
    @SerializedName("data")
    val data: Data?
) : BaseResponse() {
    data class Data(
        @SerializedName("content")
        val content: Content?
    )

    data class Content(
        @SerializedName("text")
        val text: String?,
        @SerializedName("translated_text")
        val translatedText: List<RetryTranslatedText>?
    )
}
