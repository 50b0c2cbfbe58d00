/*
 * Resends a stored chat message that was held back by a cancel-order warning, following the choice
 * in complyCancelOrder. It finds the message by the request id in messageId and gives it a new
 * message id, status, request id and target chatId. It stores the chosen ChatSendOption bytes,
 * saves the message, and queues a SendChatMessageJob for the new request id. Complying fires
 * chatMessageUpdated. Forcing the send also refreshes the peer chat's last-message fields and
 * fires chatMessageSent. A null, blank or unknown messageId does nothing.
 */
package com.dalveren.app.domain.interactor

import com.path.android.jobqueue.JobManager
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.store.ChatP2PStore
import com.dalveren.app.domain.data.ChatMessageParser
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.jobs.SendChatMessageJob
import com.dalveren.protocol.action.ChatSendOption
import com.ixtefen.android.appkit.tools.helper.IdHelper
import com.dalveren.app.network.BBRequestId

class ResolveCancelOrderChatInteractor(
    private val dataEventBus: EventBus,
    private val chatStore: ChatMessageStore,
    private val pChatStore: ChatP2PStore,
    private val user: UserInfo,
    private val jobManager: JobManager
) : BaseInteractor(dataEventBus) {

    var messageId: String? = null
    var chatId: Int = 0
    var complyCancelOrder = true

    override fun getName(): String = "ResolveCancelOrderChatInteractor"

    override fun execute() {
        val targetRequestId = messageId
        if (targetRequestId == null || targetRequestId.isBlank()) {
            return
        }

        val message = chatStore.findByRequestId(targetRequestId)
        if (message == null) {
            return
        }

        // The two flags are always opposite. true complies with the warning (comply=true,
        // force=false), and false forces the warning to be sent (comply=false, force=true), so
        // exactly one branch below runs.
        val sendOption: ChatSendOption = if (complyCancelOrder) {
            ChatSendOption.Builder()
                .comply_cancelorder_warning(true)
                .force_send_cancelorder_warning(false)
                .build()
        } else {
            ChatSendOption.Builder()
                .comply_cancelorder_warning(false)
                .force_send_cancelorder_warning(true)
                .build()
        }


        message.apply {
            // The new message id is built from the current time. The fresh request id below means
            // the saved record no longer carries the id it was found by.
            messageId = IdHelper.currentTime().toLong()
            status = 1
            sendOptions = sendOption.toByteArray()
            requestId = BBRequestId().asString()
            // The qualified this reads the interactor's chatId. The force branch later looks up
            // the peer chat by this toUserId.
            toUserId = this@ResolveCancelOrderChatInteractor.chatId
        }
        chatStore.save(message)

        if (sendOption.comply_cancelorder_warning) {
            val job = SendChatMessageJob(message.requestId)
            jobManager.addJobInBackground(job)

            // This runs after the job is queued with the new request id. The event then carries the
            // original request id, while the saved record keeps the new one.
            message.requestId = targetRequestId
            val event = dataEventBus.events().chatMessageUpdated
            event.data = ChatMessageParser.parseMessage(message, user.isMyShop(message.fromUserId.toLong()))
            event.fire()

        } else if (sendOption.force_send_cancelorder_warning) {

            // update chat meta
            val chat = pChatStore.getChat(message.toUserId)
            // Chat meta is updated only when a chat exists for toUserId. Otherwise the send still
            // goes ahead.
            if (chat != null) {
                chat.setLastMsgId(message.id)
                chat.setLastMsgTime(IdHelper.currentTime())
                pChatStore.saveChat(chat)
            }

            val job = SendChatMessageJob(message.requestId)
            jobManager.addJobInBackground(job)

            val event = dataEventBus.events().chatMessageSent
            event.data = ChatMessageParser.parseMessage(message, user.isMyShop(message.fromUserId.toLong()))
            event.fire()
        }
    }
}
