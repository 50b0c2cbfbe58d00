/*
 * Fills a DBSPXChatMessage row from a ChatMsg, field for field like the biz chat mapping. Nullable
 * values are unboxed through AppTools. The optional unsupported text and custom preview text are
 * set only when present, leaving previous row values otherwise.
 */
package com.dalveren.app.domain.data.bizchat

import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.database.orm.bean.bizchat.DBSPXChatMessage
import com.dalveren.protocol.action.ChatMsg

object SpxChatMsgMapper {
    @JvmStatic
    fun fillSpxChatMessage(protoMsg: ChatMsg, dbObject: DBSPXChatMessage) {
        dbObject.setMessageId(AppTools.unboxLong(protoMsg.msgid))
        dbObject.setConvId(AppTools.unboxLong(protoMsg.conversation_id))
        dbObject.setBizId(AppTools.unboxInt(protoMsg.biz_id))
        dbObject.setType(AppTools.unboxInt(protoMsg.type))
        dbObject.setContent(AppTools.toBytes(protoMsg.content))
        dbObject.setFromUserId(AppTools.unboxInt(protoMsg.from_userid))
        dbObject.setTimestamp(AppTools.unboxInt(protoMsg.timestamp))
        dbObject.setOpt(AppTools.unboxInt(protoMsg.opt))
        // Stored as encoded bytes so that the full ChatGeneralText can be decoded later.
        protoMsg.unsupported_message_text?.let {
            dbObject.setUnsupportedText(it.toByteArray())
        }
        protoMsg.custom_preview_text?.let {
            dbObject.setCustomPreviewText(it.text)
        }
    }
}
