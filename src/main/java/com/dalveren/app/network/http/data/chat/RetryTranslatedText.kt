package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

/**
 * One text of a message in one language; sourceLang names the language the text was written in.
 */
data class RetryTranslatedText(
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("language")
    val language: String? = null,
    @SerializedName("source_lang")
    val sourceLang: String? = null
)
