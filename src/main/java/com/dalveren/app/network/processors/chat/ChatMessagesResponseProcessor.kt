/*
 * Handles the server's reply to a chat-message fetch: it decodes a ResponseChatMsg, recovers the
 * originating GetChatMsgRequest by request id and picks a storage path from its bizId. Each path
 * turns the proto messages into its own database beans, merges with or skips what is already
 * stored, saves the batch, completes the pending job in NetworkRequestManager and, when
 * autoRefresh allows, announces the saved messages on an event bus. Error replies and onMessage
 * only complete the job through onResponse and store nothing. A missing request is handled as P2P
 * with autoRefresh on.
 */
package com.dalveren.app.network.processors.chat

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.bizchat.BizChatMessageStore
import com.dalveren.app.database.DatabaseManager
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage
import com.dalveren.app.database.orm.bean.bizchat.DBSPXChatMessage
import com.dalveren.app.database.orm.bean.chatP2P.DBChat
import com.dalveren.app.database.orm.dao.ChatMessageBatchSaveTask
import com.dalveren.app.database.orm.dao.ChatMessageDao
import com.dalveren.app.database.orm.dao.ChatP2PDao
import com.dalveren.app.database.orm.dao.bizchat.BizChatMessageBatchSaveTask
import com.dalveren.app.domain.data.bizchat.ChatMsgMapper
import com.dalveren.app.domain.data.bizchat.SpxChatMsgMapper
import com.dalveren.app.manager.NetworkRequestManager
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.network.processors.BaseProcessor
import com.dalveren.app.network.processors.data.AuthResultData
import com.dalveren.app.network.request.chat.GetChatMsgRequest
import com.dalveren.app.ui.subaccount.ChatMessageSavedData
import com.dalveren.app.ui.subaccount.data.database.orm.bean.ChatMessage2
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SaToBuyerChatMessage
import com.dalveren.app.ui.subaccount.data.store.SyncedIdRegistry
import com.dalveren.app.ui.subaccount.domain.data.ChatMsgDbMapper
import com.dalveren.app.ui.subaccount.domain.data.ChatMsgDetailMapper
import com.dalveren.protocol.action.ResponseChatMsg
import java.io.IOException

class ChatMessagesResponseProcessor : BaseProcessor() {

    override fun cmdId(): Int = 73

    /**
     * Completes the pending job for requestId with code -100 and no payload, leaving storage
     * untouched; the job is removed from the map, so a later removal for the same id finds
     * nothing.
     */
    override fun onMessage(requestId: String) {
        val authResultData = AuthResultData(-100, null, null)
        val job = NetworkRequestManager.getInstance().jobs.remove(requestId)
        job?.onResponse(authResultData)
    }

    @Throws(IOException::class)
    override fun onPacket(data: ByteArray, length: Int) {
        // Only the first length bytes of data are decoded, so anything past length in the buffer
        // is ignored.
        val msg = NetworkCodec.wire.parseFrom(data, 0, length, ResponseChatMsg::class.java)

        // A non-zero errcode ends here: the job gets the code through onResponse and no message is
        // stored or announced.
        if (msg.errcode != 0) {
            val authResultData = AuthResultData(msg.errcode, null, null)
            val job = NetworkRequestManager.getInstance().jobs.remove(msg.requestid)
            job?.onResponse(authResultData)
            return
        }

        // Removing the request both fetches its options and drops it from the pending set; a null
        // result counts as autoRefresh on and takes the same P2P path as bizId 0.
        val request = removeRequest(msg.requestid) as GetChatMsgRequest?
        val autoRefresh = request == null || request.autoRefresh
        if (request == null || request.bizId == 0) {
            // P2P
            val messageStore = DatabaseManager.getInstance().daoMap["CHAT_MESSAGE_DAO"] as ChatMessageDao
            val chatStore = DatabaseManager.getInstance().daoMap["CHAT_P2P_DAO"] as ChatP2PDao

            val batchSave = ArrayList<DBChatMessage>()
            for (chatMsg in msg.msg) {
                // Messages without an id are skipped entirely.
                val chatMsgId = chatMsg.msgid ?: continue

                // An existing row with the same id is reused, so filling it overwrites that row
                // instead of adding a duplicate.
                val dbMsg = messageStore.findById(chatMsgId) ?: DBChatMessage()
                AppTools.fillChatMessage(chatMsg, dbMsg)
                // Every message in this batch is stamped with the reply's time_now as its
                // serverTime.
                dbMsg.serverTime = msg.time_now
                val pChatId = chatMsg.pchatid!!

                val chatP2P: DBChat? = try {
                    chatStore.dao.queryForId(pChatId)
                } catch (e: Exception) {
                    AppLogger.d(e)
                    null
                }

                // Drops messages the conversation already covers: with lastMsgTime 1000, a message
                // at 900 or 1000 is skipped and one at 1001 is kept; a lastMsgTime of 0, or a chat
                // that is missing or fails to load, keeps every message.
                if (chatP2P != null
                        && chatP2P.lastMsgTime > 0
                        && chatP2P.lastMsgTime >= dbMsg.timestamp) {
                    continue
                }

                batchSave.add(dbMsg)
            }

            // The whole batch is written in one callBatchTasks call; a failure is only logged, and
            // the job below still reports success.
            if (batchSave.size > 0) {
                try {
                    val messageDao = messageStore.dao
                    messageDao.callBatchTasks(ChatMessageBatchSaveTask(batchSave, messageDao))
                } catch (e: Exception) {
                    AppLogger.d(e)
                }
            }

            val job = NetworkRequestManager.getInstance().jobs.remove(msg.requestid)
            job?.onSuccess()
            // The saved event fires only when something was queued for writing and the request
            // allowed auto refresh.
            if (autoRefresh && batchSave.isNotEmpty()) {
                EventBus.sendEvent("CHAT_MESSAGES_SAVED", EventBusMessage(), EventBus.Bus.NETWORK_BUS)
            }

        } else if (request.bizId == 1 || request.bizId == 4) {
            // biz chat
            val bizChatContext = ShopeeApplication.getInstance().component.getBizChatResponseContext()
            // Messages whose biz_id and msgid already exist in the store are skipped, so this path
            // only inserts and never updates.
            val batchSave = ArrayList<DBBizChatMessage>()
            for (msgItem in msg.msg) {
                val msgId = msgItem.msgid ?: continue
                val cacheMsg = bizChatContext.bizChatMessageStore.exists(msgItem.biz_id, msgId)
                if (cacheMsg) continue

                // bizId 4 builds the SPX subclass with its own mapper and bizId 1 the plain biz
                // bean; both go into the same list.
                val chatMessage = if (request.bizId == 4) {
                    DBSPXChatMessage().also {
                        SpxChatMsgMapper.fillSpxChatMessage(msgItem, it)
                    }
                } else {
                    DBBizChatMessage().also {
                        ChatMsgMapper.fillBizChatMessage(msgItem, it)
                    }
                }
                batchSave.add(chatMessage)
            }

            // The DAO is chosen from the request's bizId, while the exists check above used each
            // message's own biz_id.
            val bizChatMessageDao = bizChatContext.bizChatMessageStore.getMessageDao(request.bizId)
            if (batchSave.isNotEmpty()) {
                try {
                    bizChatMessageDao.dao.callBatchTasks(BizChatMessageBatchSaveTask(bizChatMessageDao, batchSave))
                } catch (e: Throwable) {
                    AppLogger.d(e)
                }
            }

            val job = NetworkRequestManager.getInstance().jobs.remove(msg.requestid)
            job?.onSuccess()
            // Unlike the P2P path, this event is posted even when nothing new was saved.
            if (autoRefresh) {
                bizChatContext.eventBus.getBus().bizChatMessagesSavedEvent.post()
            }

        } else if (request.bizId == 2) {
            // sub account p2p chat
            val context = ShopeeApplication.getInstance().component.conversationMessageProcessor
            val batchSave = ArrayList<SaToBuyerChatMessage>()
            // A null msg list counts as empty; a row already stored under the message id is
            // refreshed in place, so every incoming message is saved, new or not.
            for (msgItem in msg.msg.orEmpty()) {
                val dbMessage = (context.chatMessageStore.messageDao.findFirstByChatMessageId(msgItem.msgid)
                        ?: SaToBuyerChatMessage()).also {
                    ChatMsgDetailMapper.copyDetailFromProto(msgItem, it)
                    // Records when this copy was fetched, taken from the reply's time_now.
                    it.msgLastFetchTimestamp = msg.time_now.toLong()
                }
                batchSave.add(dbMessage)
                val dbConv = context.conversationStore.getConversation(dbMessage.convId)
                // When this message is its conversation's last message, the conversation id is
                // registered with SyncedIdRegistry under 2, the same value as this branch's bizId.
                if (dbConv != null && dbConv.lastMessageId == dbMessage.messageId) {
                    SyncedIdRegistry.addId(2, dbConv.conversationId)
                }
            }
            context.chatMessageStore.saveAll(batchSave)
            val job = NetworkRequestManager.getInstance().jobs.remove(msg.requestid)
            job?.onSuccess()
            if (autoRefresh) {
                context.dataEventBus.getBus().chatMessagesSavedEvent.also {
                    it.data = ChatMessageSavedData(batchSave)
                }.post()
            }
        } else if (request.bizId == 3) {
            // sub account biz chat
            val context = ShopeeApplication.getInstance().component.conversationSyncProcessor
            // Two lists are kept: only messages whose id is not yet stored are saved, but the
            // event carries all of them, so listeners also receive repeats.
            val newMessages = ArrayList<ChatMessage2>()
            val allMessages = ArrayList<ChatMessage2>()
            for (chatMsg in msg.msg.orEmpty()) {
                val chatMessage = ChatMessage2()
                ChatMsgDbMapper.copyFromProto(chatMsg, chatMessage)
                allMessages += chatMessage
                // A null msgid yields null, which is not false, so such a message is announced but
                // never saved.
                if (chatMsg.msgid?.let { k -> context.chatMessageStore.exists(k) } == false) {
                    newMessages += chatMessage
                }
                // As in the bizId 2 path, a conversation whose last message is this one is
                // registered with SyncedIdRegistry, here under 3.
                val conversation = context.conversationStore.getConversation(chatMessage.convId)
                if (conversation != null && conversation.lastMessageId == chatMessage.messageId) {
                    SyncedIdRegistry.addId(3, conversation.conversationId)
                }
            }
            context.chatMessageStore.saveAll(newMessages)
            NetworkRequestManager.getInstance().jobs.remove(msg.requestid)?.onSuccess()
            if (autoRefresh) {
                context.dataEventBus.getBus().chatMessagesSavedEvent.apply {
                    this.data = ChatMessageSavedData(allMessages)
                }.post()
            }
        }
    }

    /**
     * Bundles the event bus and biz chat message store that the bizId 1 and 4 path gets from the
     * application component.
     */
    class BizChatResponseContext(
            val eventBus: com.dalveren.app.util.EventBus,
            val bizChatMessageStore: BizChatMessageStore
    )
}
