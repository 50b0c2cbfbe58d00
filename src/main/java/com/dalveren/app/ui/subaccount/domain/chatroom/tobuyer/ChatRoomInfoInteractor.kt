package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

/** The shop and buyer of a buyer chat, for the room of [ChatRoomInfoResult.conversationKey]. */
class ChatRoomInfoInteractor {

    class ChatRoomInfoResult(
        val conversationKey: Int,
        val shopName: String?,
        val shopId: Int?,
        val shopPortrait: String?,
        val region: String?,
        val status: String?,
        val userId: Int?,
        val userName: String?,
        val userNickname: String?,
        val orderId: String?,
        /** 1: the buyer's info and orders are to be loaded. */
        val userInfoFlag: Int
    )
}
