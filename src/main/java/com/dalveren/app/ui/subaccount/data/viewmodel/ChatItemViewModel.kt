package com.dalveren.app.ui.subaccount.data.viewmodel

/** One conversation row of the sub-account chat search, with the message it shows. */
data class ChatItemViewModel(
    val bizId: Int,
    val conversationId: Long,
    val peerId: Int,
    val peerName: String,
    val peerAvatar: String,
    val lastMessageId: Long,
    val lastMessage: String,
    val lastMessageTime: Long,
    val peerVcOn: Boolean = false,
    val peerVacationOn: Boolean = false,
    val lastBizId: Int = 0,
    val lastConvId: Long = 0,
    val isSelected: Boolean = false
)
