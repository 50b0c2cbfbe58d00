package com.dalveren.app.ui.subaccount.ui.chatlist.model

/**
 * One conversation row of the sub-account's chat list: a buyer conversation (bizId 2) or one with
 * another agent (bizId 3), with what the row shows of it.
 */
class ChatListItem {
    var bizId: Int = 0
    var shopId: Int = 0
    /** The conversation's id. */
    var chatId: Long = 0
    /** The other party's user id. */
    var convId: Int = 0
    /** Time of the last message (or of the conversation when it has none), in seconds. */
    var chatTime: Int = 0
    var readTimeStamp: Long = 0
    /** The conversation's time as the row prints it. */
    var lastMsgId: String = ""
    var unreadCount: Int = 0
    var name: String? = null
    var avatar: String? = null
    var lastMessage: String? = null
    /** The other party's brief status flags (status 0 and 2). */
    var peerVcOn: Boolean = false
    var peerVacationOn: Boolean = false
    var lastBizId: Int = 0
    var lastConvId: Long = 0
    var isSelected: Boolean = false
}
