/*
 * Copies a protocol ChatMsg into a SaToBuyerChatMessage in place, covering the same core fields as
 * ChatMsgDbMapper plus order, shop, item and fetch-time details.
 */
package com.dalveren.app.ui.subaccount.domain.data

import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SaToBuyerChatMessage
import com.dalveren.protocol.action.ChatMsg

object ChatMsgDetailMapper {
    fun copyDetailFromProto(protoMsg: ChatMsg, dbObject: SaToBuyerChatMessage) {
        with(dbObject) {
            messageId = AppTools.safeLong(protoMsg.msgid)
            convId = AppTools.safeLong(protoMsg.pchatid) // taken from pchatid, not conversation_id
            bizId = AppTools.safeInt(protoMsg.biz_id)

            fromUser = AppTools.safeInt(protoMsg.from_userid)

            content = AppTools.safeBytes(protoMsg.content)
            timestamp = AppTools.safeInt(protoMsg.timestamp)
            type = AppTools.safeInt(protoMsg.type)
            opt = AppTools.safeInt(protoMsg.opt)

            protoMsg.unsupported_message_text?.let {
                unsupportedInfo = it.toByteArray()
            }

            protoMsg.custom_preview_text?.let {
                customPreviewText = it.text
            }

            toUser = AppTools.safeInt(protoMsg.to_userid)
            // The receiver flag is taken from the message itself here instead of being compared
            // against the logged-in user.
            setIsReceiver(AppTools.safeBoolean(protoMsg.is_receiver))
            orderId = AppTools.safeLong(protoMsg.orderid)
            // Falls back to sender_shop_id unless shopid is positive: shopid 0 with sender_shop_id
            // 77 gives 77, while shopid 5 gives 5.
            shopId = if (AppTools.safeInt(protoMsg.shopid) > 0) AppTools.safeInt(protoMsg.shopid) else AppTools.safeInt(protoMsg.sender_shop_id)
            itemId = AppTools.safeLong(protoMsg.itemid)
            modelId = AppTools.safeLong(protoMsg.modelid)
            // Null text_content and null crm_activity_id are both stored as empty strings, not
            // null.
            textContent = protoMsg.text_content ?: ""
            msgSrc = AppTools.safeInt(protoMsg.msg_src)

            crmActivityId = protoMsg.crm_activity_id?.toString() ?: ""
            msgLastFetchTimestamp = AppTools.safeLong(protoMsg.stored_time)
        }
    }
}
