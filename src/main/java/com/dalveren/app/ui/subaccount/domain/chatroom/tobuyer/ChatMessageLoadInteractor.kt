/*
 * Loads stored chat messages for a list of ids and turns them into the list the chat screen shows.
 * The stored rows are converted to chat messages and paired with their rows. The enricher gets
 * those pairs first, then the history converter builds the list and date headers are added.
 * Messages whose type a registered SDK processor handles are grouped by type, and for
 * older-history loads those groups go to the processors. onResult stores the result on
 * SA_LOAD_PRE_CHAT_MESSAGE_LIST and posts that event.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.data.viewmodel.chat.ChatImageMessage
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatSdkMessage
import com.dalveren.app.domain.data.ChatDateHeaderInserter
import com.dalveren.app.domain.interactor.base.AsyncInteractor
import com.dalveren.app.network.request.chat.GetChatMsgRequest
import com.dalveren.app.ui.subaccount.data.store.MessageStore
import com.dalveren.app.ui.subaccount.domain.data.ChatHistoryConverter
import com.dalveren.app.ui.subaccount.domain.data.ChatMessageEnricher
import com.dalveren.app.ui.subaccount.domain.data.DbMessageConverter2
import com.dalveren.app.util.EventBus
import com.dalveren.sdk.modules.chat.ChatSdkManager
import com.dalveren.sdk.modules.chat.ChatSdkMessageProcessor
import com.squareup.wire.Message

class ChatMessageLoadInteractor(
    val dataEventBus: EventBus,
    val messageStore: MessageStore,
    val missingMsgContentProcessor: ChatMessageEnricher,
    val systemMsgProcessor: ChatHistoryConverter,
    val chatDateHeaderProcessor: ChatDateHeaderInserter,
) : AsyncInteractor<GetChatHistoryParams, ChatMessageListRequest>(dataEventBus) {
    override fun doWork(params: GetChatHistoryParams): ChatMessageListRequest {

        val messageList = messageStore.messageDao.findByMsgIds(params.messageIds, true)

        val existedMessageIds = messageList.map { it.messageId }
        // Missing ids are the requested ones with no stored row, e.g. requested [1, 2, 3] with
        // rows for 1 and 3 gives [2].
        val missingMessageIds = params.messageIds.filter { !existedMessageIds.contains(it) }

        // Each converted message stays paired with its row, so the enricher and the history
        // converter can read both.
        val messageMappedList = messageList.map { message ->
            val msg = DbMessageConverter2.toChatMessage(
                message,
                DbMessageConverter2.blackListedTypes,
            )
            if (msg is ChatImageMessage) {
                // Image messages loaded here always have the open-anyway button hidden.
                msg.setHideOpenAnywayBtn(true)
            }
            Pair(message, msg)
        }

        val messageListItem = messageList.firstOrNull()

        // The intention comes from the first row only, and with no rows a default ChatIntention()
        // is used.
        val intention = messageListItem?.let {
            ChatIntention(
                it.itemId,
                it.shopId,
                it.orderId,
            )
        } ?: ChatIntention()

        // The conversation id and type of the first row are applied to the whole list.
        val tag = messageList.firstOrNull()?.convId

        val convType = messageList.firstOrNull()?.bizId

        // This runs on the pairs before buildMessageList reads them.
        missingMsgContentProcessor.enrichMessages(
            messageMappedList,
            params.userId,
            params.loadOlder,
        )

        // If either value is null, for example when no rows were found, the screen gets an empty
        // list.
        val finalMessageList =
            if (null != tag && null != convType) {

                systemMsgProcessor.buildMessageList(
                    tag,
                    convType,
                    messageMappedList,
                    intention,
                    false,
                    params.loadOlder,
                ).toMutableList()
            } else {
                mutableListOf()
            }

        chatDateHeaderProcessor.addDateHeaders(finalMessageList)

        val externalProcessorMap = HashMap<Int?, MutableMap<Long, Message>>()
        // Only ChatSdkMessageProcessor entries give a type; the rest map to null and are filtered
        // out below.
        val registeredProcessor = ChatSdkManager.getInstance().registry.entries.values

        var registeredType = registeredProcessor.map {
            val type =
                if (it.processor is ChatSdkMessageProcessor) {
                    it.processor.type
                } else {
                    null
                }
            type
        }

        registeredType = registeredType.filter {
            it != null
        }

        finalMessageList.forEach { chatMessage ->
            if (chatMessage.type in registeredType) {
                val key = chatMessage.type
                // The map for a registered type is created before the ChatSdkMessage check, so a
                // message of that type that is not a ChatSdkMessage still leaves an empty map
                // under its type.
                val messageItem = externalProcessorMap.getOrPut(key) { HashMap() }
                if (chatMessage is ChatSdkMessage) {
                    messageItem[chatMessage.messageId] =
                        chatMessage.sdkMessage.wireMessage
                }
            }
        }

        // Processors only get message maps when older history is loaded; a processor whose type
        // has no group gets null.
        if (params.loadOlder && externalProcessorMap.isNotEmpty()) {
            val chatSdkRegister = ChatSdkManager.getInstance().registry.entries.values
            for (chat in chatSdkRegister) {
                val processor = chat.processor as? ChatSdkMessageProcessor
                processor?.setMessageMap(externalProcessorMap[chat.processor.type])
            }
        }

        // Missing ids are only passed to a GetChatMsgRequest when loading older history.
        if (params.loadOlder && missingMessageIds.isNotEmpty()) {
            GetChatMsgRequest().initMsgIds(
                params.userId,
                missingMessageIds,
            )
        }

        return ChatMessageListRequest(params.shopId, finalMessageList)
    }

    override fun onResult(result: ChatMessageListRequest) {
        // The data is set before post() so subscribers read this result.
        dataEventBus.events()
            .SA_LOAD_PRE_CHAT_MESSAGE_LIST.data = result
        dataEventBus.events()
            .SA_LOAD_PRE_CHAT_MESSAGE_LIST.post()
    }
}
