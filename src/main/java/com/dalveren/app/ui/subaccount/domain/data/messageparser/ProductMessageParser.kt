/*
 * Decodes a stored product chat record into a ChatProductCell with price, ids, name, thumbnail,
 * model name, quantity and price mask, plus preview and hint texts. Missing snapshot id and
 * quantity get fallbacks, and an empty model name is skipped. An Exception anywhere leaves a plain
 * ChatMessage with the record's type, marked unsupported.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.dalveren.app.apm.network.tcp.AppUtil.contentSize
import android.text.TextUtils
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessage
import com.dalveren.app.ui.subaccount.data.viewmodel.cell.ChatProductCell
import com.dalveren.es.R
import com.dalveren.protocol.shop.ChatProductInfo

class ProductMessageParser : ChatMessageParser {
    override fun toChatMessage(dbObject: BaseChatMessage): ChatMessage {
        var cellMessage = ChatMessage()
        cellMessage.type = dbObject.type
        try {
            val msgContent =
                NetworkCodec.wire.parseFrom(dbObject.content, 0, dbObject.contentSize(), ChatProductInfo::class.java)
            val cellContent = ChatProductCell()
            cellContent.type = dbObject.type
            cellContent.price = msgContent.price
            cellContent.itemId = msgContent.itemid
            cellContent.shopId = msgContent.shopid
            cellContent.name = msgContent.name
            cellContent.thumbUrl = msgContent.thumbUrl
            cellContent.priceBeforeDiscount = msgContent.price_before_discount
            // Falls back to the item id when no snapshot id is present.
            cellContent.snapshotId = if (msgContent.snapshopid != null) msgContent.snapshopid else msgContent.itemid
            // A null or empty model name leaves the cell's own default untouched.
            if (!TextUtils.isEmpty(msgContent.modelname)) {
                cellContent.modelName = msgContent.modelname
            }

            // -1 marks a missing quantity; a present 0 stays 0.
            val productCount = if (msgContent.quantity != null) msgContent.quantity else -1
            cellContent.productCount = productCount
            cellContent.priceMask = AppTools.toBooleanValue(msgContent.is_price_mask)
            cellContent.subAccountName = AppUtil.getSubAccountName(dbObject)

            // AppUtil builds the preview text from this parser, the record and the two string
            // resources.
            cellContent.text = AppUtil.getMessageSenderName(
                this,
                dbObject,
                R.string.sp_you_sent_product,
                R.string.sp_x_sent_link
            )
            cellContent.hintText = AppTools.getString(R.string.sp_chat_hint_product_msg)

            return cellContent
        } catch (e: Exception) {
            // The partly filled product cell is discarded in favour of the plain fallback.
            AppUtil.markChatUnsupported(cellMessage)
        }
        return cellMessage
    }
}
