/*
 * Decodes a stored order chat record into a ChatOrderCell holding the order's ids, price fields,
 * status, images and refund flag, plus preview and hint texts. Unlike the offer parser, it decodes
 * any BaseChatMessage without checking its subtype. If decoding or any field step throws an
 * Exception, the record's type is kept on a plain ChatMessage marked unsupported.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.dalveren.app.apm.network.tcp.AppUtil.contentSize
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessage
import com.dalveren.app.ui.subaccount.data.viewmodel.cell.ChatOrderCell
import com.dalveren.es.R
import com.dalveren.protocol.shop.ChatOrderInfo

class OrderMessageParser : ChatMessageParser {
    override fun toChatMessage(dbObject: BaseChatMessage): ChatMessage {
        var cellMessage = ChatMessage()
        cellMessage.type = dbObject.type
        try {
            val msgContent =
                NetworkCodec.wire.parseFrom(dbObject.content, 0, dbObject.contentSize(), ChatOrderInfo::class.java)
            val cellContent = ChatOrderCell()
            cellContent.type = dbObject.type
            cellContent.shopId = AppTools.toIntValue(msgContent.shopid)
            cellContent.orderId = AppTools.toLongValue(msgContent.orderid)
            cellContent.checkoutId = AppTools.toLongValue(msgContent.checkoutid)
            // Missing strings become empty and a missing image list becomes an empty ArrayList, so
            // none of these fields holds null.
            cellContent.orderSN = msgContent.ordersn ?: ""
            cellContent.totalPrice = AppTools.toLongValue(msgContent.total_price)
            cellContent.currency = msgContent.currency ?: ""
            cellContent.orderStatus = msgContent.order_status ?: ""
            cellContent.imageList = msgContent.item_image ?: ArrayList()
            cellContent.listType = AppTools.toIntValue(msgContent.list_type)
            // -1 when the refund flag is missing, otherwise 1 or 0
            cellContent.returnRequested = when (msgContent.has_request_refund) {
                null -> -1
                // Example: a flag of 0 gives 0, while 1 or any other value such as 3 gives 1.
                0 -> 0
                else -> 1
            }
            cellContent.sellerEstimatedEscrow = AppTools.toLongValue(msgContent.seller_estimated_escrow)
            cellContent.buyerPayAmount = AppTools.toLongValue(msgContent.buyer_pay_amount)

            // Passes this parser, the record and two string resources to AppUtil, which builds the
            // preview text.
            cellContent.text = AppUtil.getMessageSenderName(
                this,
                dbObject,
                R.string.sp_you_sent_order_link,
                R.string.sp_x_sent_order_link
            )
            cellContent.hintText = AppTools.getString(R.string.sp_chat_hint_order_msg)
            cellContent.subAccountId = AppUtil.getBuyerId(dbObject) ?: 0

            return cellContent
        } catch (e: Exception) {
            // Only Exception is caught here, and the partly filled cell is dropped in favour of
            // the plain fallback.
            AppUtil.markChatUnsupported(cellMessage)
        }
        return cellMessage
    }
}
