/*
 * Decodes a stored text chat record into a ChatMessage carrying the text, translation info,
 * conversation region and a hint. The uppercased region picks a target language. If one exists, a
 * matching entry from other_languages_text becomes the second translation. When that list is empty
 * and the source language already equals the target, the original text stands in instead. The hint
 * then prefers the translated text, then a generic new-message string, then the original text, and
 * is escaped for later formatting.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.data.utils.ChatLanguageUtils
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessageTranslationInfo
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessage
import com.dalveren.es.R
import com.dalveren.protocol.shop.ChatTextInfo
import com.dalveren.protocol.shop.ChatTextTranslated
import java.util.Locale

class TextMessageParser : ChatMessageParser {
    override fun toChatMessage(dbObject: BaseChatMessage): ChatMessage {
        var cellMessage = ChatMessage()
        cellMessage.type = dbObject.type
        try {
            val msgContent =
                NetworkCodec.wire.parseFrom(dbObject.content, 0, dbObject.content?.size ?: 0, ChatTextInfo::class.java)
            cellMessage.text = msgContent.text

            val translationInfo = ChatMessageTranslationInfo.from(msgContent)
            cellMessage.translationInfo = translationInfo
            // Locale.ENGLISH keeps the uppercasing independent of the device locale; a null name
            // gives an empty region.
            val region = AppUtil.getSubAccountName(dbObject)?.toUpperCase(Locale.ENGLISH) ?: ""

            cellMessage.convRegion = region
            // A null result skips all second-translation handling.
            val targetTranslationLang = ChatLanguageUtils.toLanguage(region)

            if (targetTranslationLang != null) {
                val languages = msgContent.other_languages_text

                // Applies only with an empty or missing list and a source language already equal
                // to the target, so the original text can serve as the target-language version.
                if (((languages == null || languages.isEmpty()) && translationInfo != null &&
                        (translationInfo.translatedSourceLang == targetTranslationLang))
                ) {
                    // use original text as the translated text in the secondary translation list
                    val fakeTranslated = ChatTextTranslated.Builder()
                        .translated_text(msgContent.text)
                        .target_language(targetTranslationLang)
                        .build()

                    cellMessage.translationInfo =
                        ChatMessageTranslationInfo.setSecondTranslationLang(fakeTranslated, translationInfo)
                } else {
                    // Entries whose target_language differs from the target are skipped.
                    languages?.forEach {
                        if (it.target_language == targetTranslationLang) {
                            cellMessage.translationInfo = ChatMessageTranslationInfo
                                .setSecondTranslationLang(it, translationInfo)
                            return@forEach
                        }
                    }
                }
            }

            // Example: with neither translation flag set, the hint stays the original text.
            var hintTextValue: String? = msgContent.text
            if (cellMessage.isTranslationAvailable) {
                hintTextValue = cellMessage.translationInfo.translatedText
            } else if (cellMessage.isTranslationEnable) {
                hintTextValue = AppTools.getString(R.string.sp_chat_you_have_new_message)
            }

            hintTextValue?.let {
                // The prefix leaves a slot for a later format call, and doubling percent signs
                // keeps them literal there; for example, "50% off" becomes "%1$s: 50%% off". A
                // null value leaves hintText unset.
                cellMessage.hintText = "%1\$s: " + it.replace(Regex("%"), "%%")
            }
        } catch (e: Exception) {
            // Text, region or translation info already set stay on the message that is marked
            // unsupported.
            AppUtil.markChatUnsupported(cellMessage)
        }
        return cellMessage
    }
}
