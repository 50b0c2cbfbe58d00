/*
 * Refreshes a conversation's last-message preview fields from the newest stored message, and can
 * save the conversation back to the store that matches its bizId. refreshConversation loads the
 * conversation and hands it to updatePreview, which does the reading and the optional save.
 */
package com.dalveren.app.ui.subaccount.helper

import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversation
import com.dalveren.app.ui.subaccount.data.database.orm.bean.ChatRecord
import com.dalveren.app.ui.subaccount.data.database.orm.bean.ConversationBean
import com.dalveren.app.ui.subaccount.data.store.ChatMessageStore
import com.dalveren.app.ui.subaccount.data.store.SAConversationStore

class ConversationPreviewHelper(
    private val chatStore: SAConversationStore,
    private val messageStore: ChatMessageStore,
) {

    /**
     * The conversation is changed in place, and it is saved only when persist is true. If the
     * store has no last message, the method returns and the conversation is left as it was.
     */
    fun updatePreview(conversation: ConversationBean, persist: Boolean) {
        val lastMessage = messageStore.getLastMessage(
            conversation.bizId,
            conversation.conversationId,
        ) ?: return

        // Sent messages are referenced by id, unsent ones by request id
        if (lastMessage.messageId != 0L) {
            // The request-id fields are cleared so that a sent message is not also tracked as
            // pending.
            conversation.lastMessageId = lastMessage.messageId
            conversation.lastMessageTime = lastMessage.timestamp
            conversation.lastMsgReqId = ""
            conversation.lastMsgReqTime = 0
        } else {
            // The lastMessageId and lastMessageTime from an earlier sent message are kept. A null
            // requestId is stored as an empty string.
            conversation.lastMsgReqId = lastMessage.requestId ?: ""
            conversation.lastMsgReqTime = lastMessage.timestamp
        }

        if (persist) {
            // Only bizId 2 and 3 are saved; any other bizId is updated in memory only. The cast
            // throws ClassCastException if the bean type does not match its bizId.
            when (conversation.bizId) {
                2 -> {
                    chatStore.buyerStore.saveConversation(conversation as BuyerConversation)
                }
                3 -> {
                    chatStore.agentStore.saveConversation(conversation as ChatRecord)
                }
            }
        }
    }

    internal fun refreshConversation(bizId: Int, convId: Long, persist: Boolean = true) {
        // The store takes the id first and the bizId second, the reverse of this method's
        // parameters. A missing conversation ends the call quietly.
        val conversation = chatStore.getConversation(convId, bizId) ?: return
        updatePreview(conversation, persist)
    }
}
