package com.dalveren.app.data.utils

import com.dalveren.app.network.http.data.chat.RetryTranslatedText
import com.dalveren.protocol.shop.ChatTextInfo
import com.dalveren.protocol.shop.ChatTextTranslated
import java.util.Locale

/** Languages of chat translation: a region's language, and text infos with translations added. */
object ChatLanguageUtils {

    private val REGION_LANGUAGES = mapOf(
        "ES" to "es", "MX" to "es", "CO" to "es", "CL" to "es", "AR" to "es",
        "BR" to "pt", "TH" to "th", "VN" to "vi", "ID" to "id", "MY" to "ms",
        "TW" to "zh-Hant", "PH" to "en", "SG" to "en"
    )

    /** The language messages are translated into for a region code; null for an unknown region. */
    @JvmStatic
    fun toLanguage(region: String?): String? =
        region?.let { REGION_LANGUAGES[it.uppercase(Locale.ENGLISH)] }

    /**
     * textInfo with the retried translations: each given text replaces the stored translation in
     * its language, and the original's source language replaces the stored one.
     */
    @JvmStatic
    fun withTranslation(
        textInfo: ChatTextInfo,
        originalText: RetryTranslatedText?,
        matchedText: RetryTranslatedText?
    ): ChatTextInfo {
        val added = listOfNotNull(originalText, matchedText).filter { it.language != null && it.text != null }
        val languages = added.map { it.language }.toSet()
        val translations = (textInfo.other_languages_text ?: emptyList())
            .filter { it.target_language !in languages }
            .toMutableList()
        for (text in added) {
            translations.add(
                ChatTextTranslated.Builder().translated_text(text.text).target_language(text.language).build()
            )
        }
        return ChatTextInfo.Builder(textInfo)
            .other_languages_text(translations)
            .source_language(originalText?.sourceLang ?: textInfo.source_language)
            .build()
    }
}
