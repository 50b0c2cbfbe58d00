package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.ui.subaccount.ChatExecutorHolder
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversationInfo
import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi
import com.dalveren.app.ui.subaccount.data.network.model.BizConv
import com.dalveren.app.ui.subaccount.data.network.model.ConvsInfoRequest
import com.dalveren.app.ui.subaccount.data.store.ConvInfoStore
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.logging.AppLogger

/**
 * The shop and buyer of a buyer chat, for the room of [ChatRoomInfoResult.conversationKey]: the
 * conversation's info from the server (get_convs_info) is stored and posted as
 * "SA_TO_BUYER_GET_CHAT_ROOM_INFO_RESULT"; a failed request posts nothing.
 */
class ChatRoomInfoInteractor(private val api: SubaccountChatApi) {

    class Request(val bizId: Int, val convId: Long, val conversationKey: Int)

    fun execute(request: Request) {
        ChatExecutorHolder.executor.execute {
            val detail = try {
                api.getConvsInfo(ConvsInfoRequest(listOf(BizConv(request.convId.toString(), request.bizId))))
                    .execute().body()?.data?.convsInfo?.firstOrNull()
            } catch (e: Exception) {
                AppLogger.d(e)
                null
            } ?: return@execute
            ConvInfoStore().saveConvInfos(listOf(BuyerConversationInfo().apply { applyConversationResponse(detail) }))
            val shop = detail.shopConversationInfo
            val buyer = shop?.buyerUserInfo
            val result = ChatRoomInfoResult(
                request.conversationKey, shop?.shopName, shop?.shopId, null, shop?.region,
                shop?.conversationStatus, buyer?.userId, buyer?.userName, buyer?.nickName, null, 1
            )
            EventBus.post("SA_TO_BUYER_GET_CHAT_ROOM_INFO_RESULT", EventBusMessage(result), EventBus.Bus.NETWORK_BUS)
        }
    }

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
