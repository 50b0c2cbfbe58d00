/*
 * Fills a DBBizChatMessage row from a ChatMsg protocol message. Nullable scalars are unboxed
 * through AppTools, and content is converted to bytes. Unsupported text and custom preview text
 * are written only when present, so a reused row keeps its earlier values for those fields.
 */
package com.dalveren.app.domain.data.bizchat

import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage
import com.dalveren.protocol.action.ChatMsg

object ChatMsgMapper {
    @JvmStatic
    fun fillBizChatMessage(protoMsg: ChatMsg, dbObject: DBBizChatMessage) {
        dbObject.setMessageId(AppTools.unboxLong(protoMsg.msgid))
        dbObject.setConvId(AppTools.unboxLong(protoMsg.conversation_id))
        dbObject.setBizId(AppTools.unboxInt(protoMsg.biz_id))
        dbObject.setType(AppTools.unboxInt(protoMsg.type))
        dbObject.setContent(AppTools.toBytes(protoMsg.content))
        dbObject.setFromUserId(AppTools.unboxInt(protoMsg.from_userid))
        dbObject.setTimestamp(AppTools.unboxInt(protoMsg.timestamp))
        dbObject.setOpt(AppTools.unboxInt(protoMsg.opt))
        // The unsupported-text message is stored in encoded form, and BizChatMessageConverter
        // decodes it again when it builds the view.
        protoMsg.unsupported_message_text?.let {
            dbObject.setUnsupportedText(it.toByteArray())
        }
        protoMsg.custom_preview_text?.let {
            dbObject.setCustomPreviewText(it.text)
        }
    }
}
