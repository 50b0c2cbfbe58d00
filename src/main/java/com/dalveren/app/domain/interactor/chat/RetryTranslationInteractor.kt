/*
 * Re-requests the translation of one chat message from the chat API and writes the returned
 * original and target-language texts into the stored message. It then posts a TranslationResult on
 * retryTranslationEvent. enqueueRetry builds the parameters and submits them. doWork calls the
 * API, picks the entries and hands them to saveTranslatedText, which re-encodes the message
 * content in one of two stores chosen by sourceTypeCode. Every result carries the caller's
 * retryType and messageId so listeners can match it to its request.
 */
package com.dalveren.app.domain.interactor.chat

import android.text.TextUtils
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.apm.network.tcp.AppUtil.isSuccess
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.utils.ChatLanguageUtils
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.domain.interactor.base.AsyncInteractor
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.RetryTranslatedText
import com.dalveren.app.network.http.data.chat.RetryTranslationRequest
import com.dalveren.app.network.http.data.chat.RetryTranslationResponse
import com.dalveren.app.ui.subaccount.data.store.MessageStore
import com.dalveren.app.util.EventBus
import com.dalveren.protocol.shop.ChatTextInfo

class RetryTranslationInteractor(
    eventBus: EventBus,
    private val chatApi: ChatApi,
    private val chatStore: ChatMessageStore,
    private val saToBuyerChatMessageStore: MessageStore
) : AsyncInteractor<RetryTranslationInteractor.RetryTranslationParams, TranslationResult>(eventBus) {

    override fun onResult(result: TranslationResult) {
        eventBus.events().retryTranslationEvent.apply {
            data = result
            post()
        }
    }

    @Suppress("detekt.TooGenericExceptionCaught")
    override fun doWork(requestData: RetryTranslationParams): TranslationResult {
        try {
            val messageId = requestData.messageId.toString()
            val sourceTypeCode = requestData.sourceTypeCode
            val sourceMessageId = requestData.sourceMessageId.toString()

            val response = chatApi.retryTranslation(
                RetryTranslationRequest(messageId, sourceTypeCode, sourceMessageId)
            ).execute()

            // A failed response falls through to the Error at the end of the method, which carries
            // no server message.
            if (response.isSuccess()) {
                val body: RetryTranslationResponse? = response.body()
                val translatedTexts = body?.data?.content?.translatedText ?: listOf()
                // The first returned entry is taken as the original text, whatever its language.
                val originalText = translatedTexts.firstOrNull()

                // A match must be in the target language and have non-empty text; with no
                // targetLanguage no match is searched for and only the original is saved.
                var translatedText: RetryTranslatedText? =
                    requestData.targetLanguage?.let { targetLanguage ->
                        translatedTexts.find { it.language == targetLanguage && !TextUtils.isEmpty(it.text) }
                    }

                // When the only returned entry is already in the target language,
                // the original message text is used as the translation.
                if (translatedTexts.size == 1
                    && translatedText == null
                    && requestData.targetLanguage != null
                    && originalText?.sourceLang == requestData.targetLanguage
                ) {
                    // Example: target "en" and a single entry whose sourceLang is "en" but which
                    // has no non-empty "en" text; the match becomes the response's content text
                    // labelled "en", or an empty string if that text is absent.
                    translatedText = RetryTranslatedText(
                        text = body?.data?.content?.text ?: "",
                        language = requestData.targetLanguage
                    )
                }
                // translatedText can only be set when the list has entries, so this fires exactly
                // when the response returned none; only this path passes on the server's errorMsg.
                if (originalText == null && translatedText == null) {
                    return TranslationResult.Error(
                        requestData.retryType,
                        requestData.messageId,
                        body?.errorMsg
                    )
                }
                saveTranslatedText(
                    requestData.sourceTypeCode,
                    requestData.messageId,
                    originalText,
                    translatedText
                )
                // Success is returned even when sourceTypeCode matched no store or the write
                // failed, since saveTranslatedText logs its own errors and returns nothing.
                return TranslationResult.Success(requestData.retryType, requestData.messageId)
            }
        } catch (e: Exception) {
            AppLogger.d(e)
        }
        return TranslationResult.Error(requestData.retryType, requestData.messageId)
    }

    fun enqueueRetry(
        retryType: Int,
        messageId: Long,
        sourceTypeCode: Int,
        sourceMessageId: Long,
        targetLanguage: String?
    ) {
        submit(
            RetryTranslationParams(
                retryType,
                messageId,
                sourceTypeCode,
                sourceMessageId,
                targetLanguage
            )
        )
    }

    /**
     * Only codes 0 and 2 are handled; any other code returns without writing. Both branches decode
     * the content as ChatTextInfo, merge the texts with withTranslation, re-encode it and write it
     * back with createOrUpdate.
     */
    fun saveTranslatedText(
        sourceTypeCode: Int,
        messageId: Long,
        originalText: RetryTranslatedText?,
        matchedText: RetryTranslatedText?
    ) {
        when (sourceTypeCode) {
            0 -> {
                try {
                    val message: DBChatMessage? = chatStore.findById(messageId)
                    if (message != null) {
                        message.content = ChatLanguageUtils.withTranslation(
                            NetworkCodec.wire.parseFrom(
                                message.content,
                                0,
                                message.content.size,
                                ChatTextInfo::class.java
                            ),
                            originalText,
                            matchedText
                        ).toByteArray()
                        val messageDao = chatStore.chatMessageDao
                        // The write has its own try, so a failed save is logged apart from a
                        // failed lookup or decode.
                        try {
                            messageDao.dao.createOrUpdate(message)
                        } catch (e: Exception) {
                            AppLogger.d(e)
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.d(e)
                }
            }
            2 -> {
                try {
                    // Code 2 looks the row up in the sub-account message store through
                    // findByChatMessageId, not through chatStore.findById.
                    val message = saToBuyerChatMessageStore.messageDao.findByChatMessageId(messageId)
                    if (message != null) {
                        val textInfo = NetworkCodec.wire.parseFrom(
                            message.content,
                            0,
                            message.content?.size ?: 0,
                            ChatTextInfo::class.java
                        )
                        message.content = ChatLanguageUtils.withTranslation(
                            textInfo,
                            originalText,
                            matchedText
                        ).toByteArray()
                        val messageDao = saToBuyerChatMessageStore.messageDao
                        try {
                            messageDao.dao.createOrUpdate(message)
                        } catch (e: Exception) {
                            AppLogger.d(e)
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.d(e)
                }
            }
        }
    }

    /**
     * The second tag includes the messageId, so each message gets its own value, whereas the other
     * chat interactors pass the same constant twice.
     */
    class RetryTranslationParams(
        val retryType: Int,
        val messageId: Long,
        val sourceTypeCode: Int,
        val sourceMessageId: Long,
        val targetLanguage: String?
    ) : RequestData("RetryTranslationInteractor", "RetryTranslationInteractor$messageId")
}
