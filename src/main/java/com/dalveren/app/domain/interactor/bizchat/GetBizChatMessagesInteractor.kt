/*
 * Loads a page of stored business-chat messages, either around an anchor message or, with no
 * anchor, the latest page. It converts each message to a ChatMessage and inserts extra system rows
 * for failed or read-only sends. It then adds date headers and posts the list with more-newer and
 * more-older flags. Queries use the DAO chosen by biz id. Any query error is logged and treated as
 * an empty batch, so a result is always posted, echoing requestId and the anchor id.
 */
package com.dalveren.app.domain.interactor.bizchat

import android.text.TextUtils
import com.ixtefen.android.appkit.logging.AppLogger
import com.j256.ormlite.stmt.QueryBuilder
import com.dalveren.app.data.store.bizchat.BizChatMessageStore
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage
import com.dalveren.app.database.orm.dao.bizchat.BaseBizChatMessageDao
import com.dalveren.app.domain.data.ChatDateHeaderInserter
import com.dalveren.app.domain.data.bizchat.BizChatMessageConverter
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.mockfortest.MockTestState
import kotlin.math.max

class GetBizChatMessagesInteractor constructor(
    eventBus: EventBus,
    private val mBizChatMessageStore: BizChatMessageStore,
    private val mChatDateHeaderProcessor: ChatDateHeaderInserter
) : BaseInteractor(eventBus) {

    /**
     * A messageId of 0 means no anchor. newerSize and olderSize set the wanted counts on each side
     * of the anchor.
     */
    data class Data(
        val bizId: Int,
        val convId: Long,
        val messageId: Long,
        val newerSize: Int,
        val olderSize: Int,
        val requestId: Int,
    ) : InteractorData(
        "GetBizChatMessagesInteractor$convId$messageId$olderSize$newerSize$requestId",
        "get_biz_chat_message_use_case",
        500,
        true
    )

    data class Result(
        val messages: List<ChatMessage>,
        val requestId: Int,
        val hasMoreNewerMessage: Boolean,
        val hasMoreOlderMessage: Boolean,
        val forMessageId: Long
    )

    override fun getName(): String = "GetBizChatMessagesInteractor"

    override fun execute(data: InteractorData?) {
        val data = data as Data
        val get = MockTestState.appComponent
        // message data
        var hasMoreOlder = false
        var hasMoreNewer = false

        val messages = ArrayList<DBBizChatMessage>()
        // Anchored mode: the newer and older batches are queried separately around the same stored
        // message.
        if (data.messageId != 0L) {

            // newer messages
            val messageDao: BaseBizChatMessageDao<DBBizChatMessage> = mBizChatMessageStore.getMessageDao(data.bizId)
            val newerRawMessages = try {
                // If the anchor id is not found, both batches are empty, and an empty list with
                // both flags true when the sizes are 0 still gets posted.
                val message = messageDao.findByChatMessageId(data.messageId)
                if (message != null) {
                    val queryBuilder: QueryBuilder<DBBizChatMessage, Long> = messageDao
                        .dao
                        .queryBuilder()
                    // The limit never drops below 20. A newerSize of 5 queries up to 20 rows, and
                    // 30 queries up to 30. The batch is reversed before it is placed ahead of the
                    // older batch.
                    queryBuilder.limit(max(data.newerSize, 20).toLong())
                    messageDao.buildMessageQuery2(queryBuilder, data.convId, message, true, false)
                    (queryBuilder.query() ?: emptyList()).reversed()
                } else {
                    emptyList()
                }
            } catch (t: Throwable) {
                AppLogger.d(t)
                // Cannot throw exception upwards, we have to keep continue
                emptyList<DBBizChatMessage>()
            }

            // older messages
            val messageDao2: BaseBizChatMessageDao<DBBizChatMessage> = mBizChatMessageStore.getMessageDao(data.bizId)
            val olderRawMessages = try {
                val message = messageDao2.findByChatMessageId(data.messageId)
                if (message != null) {
                    val queryBuilder: QueryBuilder<DBBizChatMessage, Long> = messageDao2
                        .dao
                        .queryBuilder()
                    // The older query asks for one row more than olderSize, still with a floor of
                    // 20. An olderSize of 30 gives a limit of 31.
                    queryBuilder.limit(max(data.olderSize+1, 20).toLong())
                    messageDao2.buildMessageQuery2(queryBuilder, data.convId, message, false, true)
                    queryBuilder.query() ?: emptyList()
                } else {
                    emptyList()
                }
            } catch (t: Throwable) {
                AppLogger.d(t)
                // Cannot throw exception upwards, we have to keep continue
                emptyList<DBBizChatMessage>()
            }

            // add to messages
            messages.addAll(newerRawMessages)
            messages.addAll(olderRawMessages)

            // judge if remote more
            hasMoreNewer = newerRawMessages.size >= data.newerSize
            // With olderSize 30 and a limit of 31, getting all 31 rows means true, while 25 rows
            // means false.
            hasMoreOlder = olderRawMessages.size >= data.olderSize+1
        } else {
            // get older messages only
            val messageDao: BaseBizChatMessageDao<DBBizChatMessage> = mBizChatMessageStore.getMessageDao(data.bizId)
            val olderRawMessages = try {
                val queryBuilder: QueryBuilder<DBBizChatMessage, Long> = messageDao
                    .dao
                    .queryBuilder()
                queryBuilder.limit(max(data.olderSize+1, 20).toLong())
                messageDao.buildMessageQuery(queryBuilder, data.convId, false)
                queryBuilder.query() ?: emptyList()
            } catch (t: Throwable) {
                AppLogger.d(t)
                // Cannot throw exception upwards, we have to keep continue
                emptyList<DBBizChatMessage>()
            }
            // add to messages
            messages.addAll(olderRawMessages)

            // judge if remote more
            hasMoreNewer = false
            // Here messages holds just the older batch, so this is the same rule as in anchored
            // mode.
            hasMoreOlder = messages.size >= data.olderSize+1
        }

        // Transfer to ChatMessage
        val chatMessages = ArrayList<ChatMessage>()
        for (msg in messages) {
            val chatMsg = BizChatMessageConverter.toChatMessage(msg)
            // send status 4: send failed with an error text, 8: conversation is read only
            val systemMessage =
                if (!chatMsg.isRemote && chatMsg.sendStatus == 4 && !TextUtils.isEmpty(msg.errorMessage) ){
                    ChatMessage().apply {
                        isSystemMessage = true
                        this.data = chatMsg
                        text = msg.errorMessage
                        generatedId = "error_${chatMsg.generatedId}"
                        type = 100
                        time = chatMsg.time
                    }
                } else if (!chatMsg.isRemote && chatMsg.sendStatus == 8) {
                    ChatMessage().apply {
                        isSystemMessage = true
                        this.data = "BIZ_CONV_READ_ONLY_"
                        generatedId = "biz_conv_read_only${chatMsg.generatedId}"
                        type = 100
                        time = chatMsg.time
                    }
                } else {
                    null
                }
            // The system row is added before its message, so it sits ahead of that message in list
            // order.
            systemMessage?.let {
                chatMessages.add(it)
            }
            chatMessages.add(chatMsg)
        }
        // Date Header Insertion Logic
        mChatDateHeaderProcessor.addDateHeaders(chatMessages)

        // wrap result
        val getChatMessagesResult = Result(
            messages = chatMessages,
            requestId = data.requestId,
            hasMoreNewerMessage = hasMoreNewer,
            hasMoreOlderMessage = hasMoreOlder,
            forMessageId = data.messageId
        )
        // post result and return
        eventBus.events().bizChatMessagesLoaded.data = getChatMessagesResult
        eventBus.events().bizChatMessagesLoaded.post()
    }
}
