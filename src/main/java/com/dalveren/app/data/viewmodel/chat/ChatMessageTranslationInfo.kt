package com.dalveren.app.data.viewmodel.chat

import com.dalveren.app.data.utils.ChatLanguageUtils
import com.dalveren.protocol.shop.ChatTextInfo
import com.dalveren.protocol.shop.ChatTextTranslated

/**
 * The translation of a text chat message: the text's translation into the reader's language (this
 * build's region's, as the chat's parser takes it), who translated it (translatedSource, which no
 * stored text carries), the text's own language (translatedSourceLang), and the second translation
 * when there is one.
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
            textInfo?.text ?: return null
            val language = ChatLanguageUtils.toLanguage("ES")
            return ChatMessageTranslationInfo(
                textInfo.other_languages_text?.firstOrNull { it.target_language == language }?.translated_text,
                null,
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
