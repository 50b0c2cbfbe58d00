package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.tools.helper.IdHelper
import com.path.android.jobqueue.JobManager
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.domain.data.ChatMessageParser
import com.dalveren.app.network.BBRequestId
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.jobs.SendChatMessageJob
import com.dalveren.protocol.action.ChatMsg
import com.dalveren.protocol.shop.ChatImageInfo
import okio.ByteString

/**
 * Sends the signed-in user's messages in one-to-one chats: a message is stored as sending
 * (status 1) under a new request id, its send job is queued and the chat screen is told.
 */
class ChatMessageSender(
    private val eventBus: EventBus,
    private val chatStore: ChatMessageStore,
    private val jobManager: JobManager,
    private val userInfo: UserInfo
) {

    /**
     * Sends content of the given type to toUserId about the item, shop and order given (0 for
     * none); a quoted message goes along as the quote. A messageId above 0 names a stored message
     * that is sent again as it is.
     */
    fun send(
        messageId: Long,
        toUserId: Int,
        type: Int,
        content: ByteArray,
        itemId: Long,
        shopId: Int,
        orderId: Long,
        entryPoint: Int,
        quoted: ChatMessage?
    ): DBChatMessage {
        val stored = if (messageId > 0) chatStore.findById(messageId) else null
        val message = stored ?: DBChatMessage().apply {
            setRequestId(BBRequestId().asString())
            setFromUserId(userInfo.userId)
            setToUserId(toUserId)
            setType(type)
            setContent(content)
            setItemId(itemId)
            setShopId(shopId)
            setOrderId(orderId)
            setEntryPoint(entryPoint)
            setTimestamp(IdHelper.currentTime())
            quoted?.let { chatStore.findById(it.messageId) }?.let { quote ->
                setProtoBytes(
                    ChatMsg.Builder()
                        .msgid(quote.messageId)
                        .from_userid(quote.fromUserId)
                        .to_userid(quote.toUserId)
                        .type(quote.type)
                        .content(ByteString.of(*quote.content))
                        .timestamp(quote.timestamp)
                        .build()
                        .toByteArray()
                )
            }
        }
        message.setStatus(1)
        chatStore.save(message)
        jobManager.addJobInBackground(SendChatMessageJob(message.requestId))
        val event = eventBus.events().chatMessageSent
        event.data = ChatMessageParser.parseMessage(message, true)
        event.fire()
        return message
    }

    /**
     * Sends picked images to toUserId, one image message (type 1) each with the quote; the send
     * job uploads each file. conversationId, bizId and the flag come with the picker's call and
     * change nothing here: a one-to-one message is addressed by user id.
     */
    fun send(
        conversationId: Long,
        toUserId: Int,
        shopId: Int,
        imagePaths: List<String>,
        entryPoint: Int,
        bizId: Int,
        compress: Boolean,
        quoted: ChatMessage?
    ) {
        for (path in imagePaths) {
            val content = ChatImageInfo.Builder().imageUrl(path).thumbUrl(path).build().toByteArray()
            send(0L, toUserId, 1, content, 0L, shopId, 0L, entryPoint, quoted)
        }
    }
}
