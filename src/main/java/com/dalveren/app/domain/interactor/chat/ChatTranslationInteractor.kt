package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.data.utils.ChatLanguageUtils
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.ui.subaccount.data.store.ConvInfoStore
import com.dalveren.app.ui.subaccount.data.store.MessageStore
import com.dalveren.protocol.shop.ChatTextInfo

/**
 * Asks for the translations of a sub-account conversation's stored texts that have none in the
 * conversation's language (its region's), each the way [RetryTranslationInteractor] asks for one
 * message: the answer is stored with the message and posted to the room of [conversationKey],
 * which shows the messages again. A conversation of no known region is left as it is.
 */
class ChatTranslationInteractor(
    private val retryInteractor: RetryTranslationInteractor,
    private val conversationKey: Int
) {

    class Request(val bizId: Int, val convId: Long)

    fun execute(request: Request) {
        val region = ConvInfoStore().getConvInfos(listOf(request.convId)).firstOrNull()?.region
        val targetLanguage = ChatLanguageUtils.toLanguage(region) ?: return
        val texts = MessageStore().messageDao.dao.queryBuilder().where()
            .eq("conv_id", request.convId).and().eq("type", 0).and().gt("chat_message_id", 0L).query()
        for (message in texts) {
            val content = message.content ?: continue
            val text = NetworkCodec.wire.parseFrom(content, 0, content.size, ChatTextInfo::class.java)
            if (text.other_languages_text.orEmpty().none { it.target_language == targetLanguage }) {
                retryInteractor.enqueueRetry(conversationKey, message.messageId, request.bizId, request.convId, targetLanguage)
            }
        }
    }
}
