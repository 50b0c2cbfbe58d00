/*
 * Holds the conversation columns shared by subclass tables and fills them from either a full or a
 * brief server conversation. It has no table annotation of its own. A subclass such as
 * BuyerConversation supplies the table, and ORMLite picks up these inherited fields. Subclasses
 * override the apply methods, call these first, then set their own fields.
 */
package com.dalveren.app.ui.subaccount.data.database.orm.bean

import com.j256.ormlite.field.DatabaseField
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.ui.subaccount.data.network.model.SAConversationData
import com.dalveren.app.ui.subaccount.data.network.model.SAConversationResponse

open class ConversationBean{
    @DatabaseField(columnName = "biz_id")
    var bizId: Int = 0
        protected set

    @DatabaseField(columnName = "conversation_id", id = true)
    var conversationId: Long = 0
        protected set

    @DatabaseField(columnName = "user_id")
    var userId: Int = 0
        protected set

    @DatabaseField(columnName = "last_message_id")
    var lastMessageId: Long = 0

    @DatabaseField(columnName = "last_message_time")
    var lastMessageTime: Int = 0

    @DatabaseField(columnName =  "last_msg_nano_time")
    var lastMsgNanoTime: String = ""
        protected set

    /**
     * Neither apply method sets this field or lastMsgReqTime. Both keep whatever callers or the
     * stored row give them.
     */
    @DatabaseField(columnName = "last_msg_req_id")
    var lastMsgReqId: String = ""

    @DatabaseField(columnName =  "last_msg_req_time")
    var lastMsgReqTime: Int = 0

    @DatabaseField(columnName = "last_read_message_id")
    private var lastReadMessageId: Long = 0

    @DatabaseField(columnName =  "create_time")
    private var createTime: Long = 0

    @DatabaseField(columnName =  "update_time")
    private var updateTime: Long = 0

    @DatabaseField(columnName =  "unread_count")
    var unreadCount: Int = 0
        protected set

    @DatabaseField(columnName =  "pinned")
    private var pinned: Boolean = false

    @DatabaseField(columnName =  "last_clear_time")
    private var lastClearTime: Long = 0

    /**
     * Clears the conversation's unread count held in memory, until a sync with the server counts
     * it again.
     */
    open fun reset() {
        unreadCount = 0
    }

    open fun applyFullResponse(response: SAConversationData){
        try {
            bizId = response.bizId ?: 0
            // Steps run in order inside one try. A throwing conversion leaves earlier fields
            // updated and later ones at their old values, and the exception is only logged.
            conversationId = response.conversationId?.toLong() ?: 0L
            userId = response.userId?.toInt() ?: 0
            lastMessageId = AppUtil.parseLongSafely(response.lastMessageId)
            // The same raw time string is kept twice: parsed to whole seconds in an Int, and
            // unparsed, with "0" standing for a missing value.
            lastMessageTime = AppUtil.parseTimestampSeconds(response.lastMessageTime)
            lastMsgNanoTime = response.lastMessageTime ?: "0"
            lastReadMessageId = AppUtil.parseLongSafely(response.lastReadMessageId)
            createTime = AppUtil.parseTimestampMillis(response.createTime)
            updateTime = AppUtil.parseTimestampMillis(response.updateTime)
            unreadCount = response.unreadCount ?: 0
            pinned = response.pinned ?: false
            lastClearTime = AppUtil.parseTimestampMillis(response.lastClearTime)
        } catch (e: Exception) {
            AppLogger.d(e)
        }
    }

    /**
     * Updates only the id, user, last-message and unread fields. Read position, create and update
     * times, pinned and clear time keep their earlier values.
     */
    open fun applyBriefResponse(response: SAConversationResponse){
        try {
            bizId = response.bizId ?: 0
            conversationId = response.conversationId?.toLong() ?: 0L
            userId = response.userId ?: 0
            lastMessageId = AppUtil.parseLongSafely(response.latestMsgId)
            lastMessageTime = AppUtil.parseTimestampSeconds(response.latestMsgTime)
            lastMsgNanoTime = response.latestMsgTime ?: "0"
            unreadCount = response.unreadCount ?: 0
        } catch (e: Exception) {
            AppLogger.d(e)
        }
    }
}
