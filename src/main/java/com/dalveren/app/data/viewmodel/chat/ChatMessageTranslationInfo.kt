package com.dalveren.app.data.viewmodel.chat

import com.dalveren.protocol.shop.ChatTextInfo
import com.dalveren.protocol.shop.ChatTextTranslated

/**
 * The translation of a text chat message: the original text and its language (translatedSource,
 * translatedSourceLang), the text's first translation, and the second translation into the reader's
 * own language when there is one.
 */
data class ChatMessageTranslationInfo(
    val translatedText: String?,
    val translatedSource: String?,
    val translatedSourceLang: String?,
    val secTranslatedText: String? = null,
    val secTranslatedLang: String? = null,
) {
    companion object {
        /** The translation info of a text message; null for a message without text. */
        fun from(textInfo: ChatTextInfo?): ChatMessageTranslationInfo? {
            val text = textInfo?.text ?: return null
            return ChatMessageTranslationInfo(
                textInfo.other_languages_text?.firstOrNull()?.translated_text,
                text,
                textInfo.source_language,
            )
        }

        /** The info with the given translation as its second one (a new info when there is none). */
        @JvmStatic
        fun setSecondTranslationLang(
            translated: ChatTextTranslated,
            info: ChatMessageTranslationInfo?,
        ): ChatMessageTranslationInfo {
            val base = info ?: ChatMessageTranslationInfo(null, null, null)
            return base.copy(
                secTranslatedText = translated.translated_text,
                secTranslatedLang = translated.target_language,
            )
        }
    }
}
