/*
 * Handles the server's acknowledgement of a sent chat message: it decodes a ResponseCommon,
 * cancels the request and, on success, turns the locally stored pending message into a delivered
 * one. The ChatMessageRequest recovered by request id decides the path: a biz chat message, a
 * sub-account message, a sub-account biz message, or otherwise a plain P2P message. Each path
 * ignores replies whose server msgid is already stored, finds the local message by request id,
 * usually stamps it with the server id, timestamp, status and options, saves it, refreshes or
 * syncs the conversation and posts an event. Every successful path ends by removing the job and
 * calling onSuccess.
 */
package com.dalveren.app.network.processors.chat

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.store.ChatP2PStore
import com.dalveren.app.data.store.LastMsgIdHolder
import com.dalveren.app.data.store.bizchat.BizChatConversationStore
import com.dalveren.app.data.store.bizchat.BizChatMessageStore
import com.dalveren.app.data.utils.SendOptionsUtil
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.domain.data.bizchat.BizChatMessageConverter
import com.dalveren.app.domain.data.ChatMessageParser
import com.dalveren.app.domain.interactor.chat.SyncChatListUpdateInteractor
import com.dalveren.app.manager.LoginSessionManager
import com.dalveren.app.manager.NetworkRequestManager
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.network.processors.BaseProcessor
import com.dalveren.app.network.processors.data.AuthResultData
import com.dalveren.app.network.request.chat.ChatMessageRequest
import com.dalveren.app.ui.subaccount.domain.data.DbMessageConverter
import com.dalveren.app.ui.subaccount.domain.data.DbMessageConverter2
import com.dalveren.protocol.action.ResponseCommon
import java.io.IOException

class ChatSendResponseProcessor : BaseProcessor() {

    override fun cmdId(): Int {
        return 59
    }

    /**
     * Completes the pending job with code -100 and no payload; no store is changed.
     */
    override fun onMessage(requestId: String) {
        val authResultData = AuthResultData(-100, null, null)
        val job = NetworkRequestManager.getInstance().jobs.remove(requestId)
        job?.onResponse(authResultData)
    }

    @Throws(IOException::class)
    override fun onPacket(data: ByteArray, length: Int) {
        val bus = EventBus.Bus.NETWORK_BUS
        val msg = NetworkCodec.wire.parseFrom(data, 0, length, ResponseCommon::class.java)

        // Runs for every decoded reply, error or not, before the errcode check and the request
        // lookup.
        cancelRequest(msg.requestid)

        // On error the job receives the code, the server's message and the whole response; no
        // local message is changed.
        if (msg.errcode != 0) {
            val authResultData = AuthResultData(msg.errcode, msg.err_message, msg)
            val job = NetworkRequestManager.getInstance().jobs.remove(msg.requestid)
            job?.onResponse(authResultData)
            return
        }

        // A null request, or one carrying none of the three special messages, falls through to the
        // plain P2P path at the end.
        val request = NetworkRequestManager.getInstance().removeRequest(msg.requestid) as ChatMessageRequest?
        var bizMessage = request?.bizChatMessage
        val subAccountMessage = request?.subAccountMessage
        val subAccountBizMessage = request?.subAccountBizMessage

        if (request != null && bizMessage != null) {
            // bizId comes from the first message present, checked in the order biz, sub-account,
            // sub-account biz, with 0 if none.
            val bizId = when {
                bizMessage != null -> bizMessage.bizId
                subAccountMessage != null -> subAccountMessage.bizId
                subAccountBizMessage != null -> subAccountBizMessage.bizId
                else -> 0
            }

            val bizChatSendContext = ShopeeApplication.getInstance().component.bizChatSendContext
            // A msgid already stored means this reply was handled before, so the local copy is
            // left alone and only the job is completed.
            if (bizId != null && !bizChatSendContext.bizChatMessageStore.exists(bizId, msg.msgid)) {
                // The pending local message is found by request id and then takes the server's
                // msgid as its messageId.
                bizMessage = bizChatSendContext.bizChatMessageStore.findMessage(bizId, msg.requestid)
                if (bizMessage != null) {
                    bizMessage.messageId = msg.msgid
                    // errorMessage is cleared and status set to 0, the value every success path in
                    // this method writes.
                    bizMessage.errorMessage = ""
                    bizMessage.status = 0
                    bizMessage.timestamp = msg.timestamp
                    bizMessage.opt = AppTools.toOptInt(msg.msg_opt)

                    //update db
                    bizChatSendContext.bizChatMessageStore.update(bizMessage)
                    // The new id is recorded in LastMsgIdHolder once the row has been updated.
                    LastMsgIdHolder.getInstance().update(bizMessage.messageId)
                    val chat = bizChatSendContext.bizChatStore.getBizChatConversationByBizId(bizMessage.bizId, bizMessage.convId)
                    if (chat != null) {
                        chat.lastMsgId = bizMessage.messageId
                        chat.lastMsgTime = bizMessage.timestamp
                        // The conversation now points at the sent message; its preview text is
                        // cleared and unreadCount reset to 0.
                        chat.lastMsgText = ""
                        chat.unreadCount = 0
                        bizChatSendContext.bizChatStore.update(chat)
                    }

                    //send event
                    val chatMessage = BizChatMessageConverter.toChatMessage(bizMessage)
                    // Listeners receive the converted message on the network bus under
                    // BIZ_CHAT_SEND_SUCCESS.
                    EventBus.sendEvent("BIZ_CHAT_SEND_SUCCESS", EventBusMessage(chatMessage), bus)
                }
            }

            // Reached whether or not a local message was found, so the job completes on every
            // non-error reply in this branch.
            val job = NetworkRequestManager.getInstance().removeJob(msg.requestid)
            job?.onSuccess()
            return
        } else if (request != null && subAccountMessage != null) {
            val processorA = ShopeeApplication.getInstance().component.chatPreviewSyncProcessor
            // The duplicate check looks up the server msgid through the store's DAO holder.
            val cachedMessage = processorA.messageStore.getDaoHolder().findByChatMessageId(msg.msgid) != null
            if (!cachedMessage) {
                processorA.messageStore.getMessage(msg.requestid)?.let { aMessage ->
                    aMessage.messageId = msg.msgid
                    aMessage.requestId = ""
                    aMessage.status = 0
                    aMessage.timestamp = msg.timestamp
                    aMessage.opt = AppTools.toOptInt(msg.msg_opt)

                    //update db
                    processorA.messageStore.updateMessage(aMessage)
                    val chatRecord = processorA.chatStore.getConversation(aMessage.convId)
                    // If the conversation is not stored yet, a conversation sync runs instead of a
                    // preview update.
                    if (chatRecord == null) {
                        processorA.syncLatestConversationInteractor.execute()
                    } else {
                        processorA.msgPreviewHelper.updatePreview(chatRecord, true)
                    }

                    //send event
                    processorA.eventBus.getBus().subAccountEvent.also {
                        // The posted event carries the updated row converted to a chat message.
                        it.data = DbMessageConverter.toChatMessage(aMessage)
                    }.post()
                }
            }

            val job = NetworkRequestManager.getInstance().removeJob(msg.requestid)
            job?.onSuccess()
            return
        } else if (request != null && subAccountBizMessage != null) {
            val processorB = ShopeeApplication.getInstance().component.chatPreviewSyncProcessorB
            // This store answers the duplicate check directly through hasMessage.
            val cachedMessage = processorB.messageStore.hasMessage(msg.msgid)
            if (!cachedMessage) {
                processorB.messageStore.getMessage(msg.requestid)?.let { bMessage ->
                    val sendOption = SendOptionsUtil.parse(bMessage.chatSendOption)
                    // when the cancel-order warning is required, hide the message locally
                    if (sendOption.comply_cancelorder_warning == true) {
                        // A message flagged with the cancel-order warning is hidden locally and
                        // given status 2, and does not take the server msgid, timestamp or
                        // options.
                        bMessage.setIsInvisibleLocal(true)
                        bMessage.status = 2
                    } else {
                        bMessage.messageId = msg.msgid
                        bMessage.requestId = ""
                        bMessage.status = 0
                        bMessage.timestamp = msg.timestamp
                        bMessage.opt = AppTools.toOptInt(msg.msg_opt)
                    }

                    //update db
                    processorB.messageStore.updateMessage(bMessage)
                    val conversation = processorB.chatStore.getConversation(bMessage.convId)
                    if (conversation == null) {
                        processorB.syncLatestConversationInteractor.execute()
                    } else {
                        processorB.msgPreviewHelper.updatePreview(conversation, false)
                        // convStaleTimestamp is the message timestamp times 1000, e.g. 1234
                        // becomes 1234000, and is saved with the conversation.
                        conversation.convStaleTimestamp = bMessage.timestamp.toLong() * 1000
                        processorB.chatStore.saveConversation(conversation)
                    }

                    //send event
                    processorB.eventBus.getBus().subAccountEvent.also {
                        it.data = DbMessageConverter2.toChatMessage(bMessage)
                    }.post()
                }
            }

            val job = NetworkRequestManager.getInstance().removeJob(msg.requestid)
            job?.onSuccess()
            return
        }

        // Plain P2P path, reached only when none of the three branches above returned.
        val context = ShopeeApplication.getInstance().component.chatSendContext
        val cachedMessage = context.messageStore.exists(msg.msgid)
        if (!cachedMessage) {
            val chatMessage = context.messageStore.findByRequestId(msg.requestid)
            if (chatMessage != null) {
                if (SendOptionsUtil.parse(chatMessage.sendOptions).comply_cancelorder_warning == true) {
                    // if warning is required, just delete the message
                    context.messageStore.delete(chatMessage)
                    // The job still succeeds here, and no chat update or event follows the
                    // deletion.
                    val job = NetworkRequestManager.getInstance().removeJob(msg.requestid)
                    job?.onSuccess()
                    return
                }
                chatMessage.messageId = msg.msgid
                chatMessage.requestId = ""
                // Unlike the other paths, chatId and pChatId are also taken from the reply, with
                // pchatid converted by AppTools.toLongValue.
                chatMessage.chatId = msg.chatid
                chatMessage.pChatId = AppTools.toLongValue(msg.pchatid)
                chatMessage.status = 0
                chatMessage.timestamp = msg.timestamp
                chatMessage.opt = AppTools.toOptInt(msg.msg_opt)

                //update db
                context.messageStore.save(chatMessage)
                // The chat is looked up with the same converted pchatid.
                val chat = context.chatStore.getChatById(AppTools.toLongValue(msg.pchatid))
                if (chat == null) {
                    //no chat exist, run sync
                    context.chatInteractor.shouldSync = true
                    context.chatInteractor.sync()
                } else {
                    chat.lastMsgId = chatMessage.messageId
                    chat.lastMsgTime = chatMessage.timestamp
                    chat.lastMsgText = ""
                    chat.unreadCount = 0
                    // lastMsgTimeMs holds the timestamp times 1000, e.g. 1234 becomes 1234000,
                    // next to the unscaled lastMsgTime.
                    chat.lastMsgTimeMs = chatMessage.timestamp.toLong() * 1000
                    context.chatStore.saveChat(chat)
                }

                //send event
                val message = ChatMessageParser.parseMessage(chatMessage, LoginSessionManager.equalsSetting(chatMessage.type))
                // Listeners receive the parsed message on the network bus under CHAT_SEND_SUCCESS.
                EventBus.sendEvent("CHAT_SEND_SUCCESS", EventBusMessage(message), bus)
            }
        }

        // Also reached when the msgid was already stored or no pending message matched the request
        // id.
        val job = NetworkRequestManager.getInstance().removeJob(msg.requestid)
        job?.onSuccess()
    }

    /** Holds the dependencies of the p2p chat send handling */
    class ChatSendContext(
            var messageStore: ChatMessageStore,
            val chatStore: ChatP2PStore,
            var chatInteractor: SyncChatListUpdateInteractor
    )

    /**
     * Bundles the biz conversation and message stores used by the biz chat branch.
     */
    class BizChatSendContext(
            val bizChatStore: BizChatConversationStore,
            val bizChatMessageStore: BizChatMessageStore
    )
}
