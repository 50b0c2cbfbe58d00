/*
 * Turns a stored offer chat record into a ChatOfferCell for the chat list. Only
 * SaToBuyerChatMessage records are decoded. For those, the conversation's info is fetched first to
 * get the other party's name and to check whether the record's shop matches the conversation's
 * shop. The name, that flag and the decoded offer status then feed buildOfferText. Any other
 * record type, or any failure while decoding, yields a plain ChatMessage that keeps the record's
 * type and is marked unsupported.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatOfferMessage
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessage
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SaToBuyerChatMessage
import com.dalveren.app.ui.subaccount.data.viewmodel.cell.ChatOfferCell
import com.dalveren.es.R
import com.dalveren.protocol.shop.ChatOfferInfo

class OfferMessageParser : ChatMessageParser {
    override fun toChatMessage(dbObject: BaseChatMessage): ChatMessage {
        // Built up front with the record's type so it can be returned as the fallback on both
        // unsupported paths.
        var cellMessage = ChatMessage()
        cellMessage.type = dbObject.type
        if (dbObject is SaToBuyerChatMessage) {
            val convInfo =
                ShopeeApplication.get().component.getConvInfoStore()
                    .getConvInfos(listOf(dbObject.convId)).firstOrNull()
            // True only when a conversation entry exists and its shopId equals the record's
            // shopId; a missing entry counts as not admin.
            val isAdminMessage = (convInfo != null) && (convInfo.shopId == dbObject.shopId)
            val userName =
                convInfo?.userName ?: AppTools.getString(R.string.sp_user_name_placeholder)
            try {
                // Decodes the content bytes as ChatOfferInfo, passing a length of 0 when content
                // is null; any failure lands in the catch below.
                val msgContent = NetworkCodec.wire.parseFrom(
                    dbObject.content,
                    0,
                    dbObject.content?.size ?: 0,
                    ChatOfferInfo
                        ::class.java
                )

                val message = ChatOfferCell()
                message.type = dbObject.type

                ChatOfferMessage.copyOfferInfo(msgContent, message)

                // A null buyer id is stored as 0.
                message.subAccountId = AppUtil.getBuyerId(dbObject) ?: 0
                // Runs after copyOfferInfo, so the priceString and quantity it reads come from the
                // cell as that copy left them.
                message.text =
                    buildOfferText(message, userName, msgContent.offerStatus, isAdminMessage)
                // The hint depends only on the status, not on who made the offer: statuses 0 and 2
                // share one resource, and any unknown status gives an empty hint.
                message.hintText = when (msgContent.offerStatus) {
                    1 ->
                        AppTools.getString(R.string.sp_chat_hint_make_offer_msg)

                    4 ->
                        AppTools.getString(R.string.sp_chat_hint_cancel_offer_msg)

                    3 ->
                        AppTools.getString(R.string.sp_chat_hint_decline_offer_msg)

                    0, 2 ->
                        AppTools.getString(R.string.sp_chat_hint_accept_offer_msg)

                    else -> ""
                }

                return message
            } catch (e: Throwable) {
                AppUtil.markChatUnsupported(cellMessage)
            }
        } else {
            AppUtil.markChatUnsupported(cellMessage)
        }
        return cellMessage
    }

    /**
     * Picks the visible offer text from the admin flag and the status, with sa filling the name
     * slot of the formatted strings. Example: admin with status 1 fills sp_a_offer_n_x_n with sa,
     * priceString and quantity, while non-admin with status 1 uses a resource without a name.
     * Status 0 is handled only on the non-admin side, so admin with status 0 yields an empty
     * string, as does any status outside 0 to 4.
     */
    fun buildOfferText(
        message: ChatOfferMessage,
        sa: String,
        status: Int,
        isAdminMessage: Boolean
    ): String {
        return if (isAdminMessage) {
            when (status) {
                1 ->
                    AppTools.getFormattedString(
                        R.string.sp_a_offer_n_x_n,
                        sa,
                        message.priceString,
                        message.quantity.toString()
                    )

                2 ->
                    AppTools.getString(R.string.sp_you_accept_offer)

                3 ->
                    AppTools.getString(R.string.sp_you_decline_offer)

                4 ->
                    AppTools.getFormattedString(R.string.sp_a_cancel_order, sa)

                else ->
                    ""
            }
        } else {
            when (status) {
                1 ->
                    AppTools.getFormattedString(
                        R.string.sp_you_offer_n_price_x_n_quantity,
                        message.priceString,
                        message.quantity.toString()
                    )

                0 ->
                    AppTools.getString(R.string.sp_your_order_accepted)

                2 ->
                    AppTools.getString(R.string.sp_your_order_accepted)

                3 ->
                    AppTools.getString(R.string.sp_your_offer_declined)

                4 ->
                    AppTools.getString(R.string.sp_you_cancel_offer)

                else ->
                    ""
            }
        }
    }
}
