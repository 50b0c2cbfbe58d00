/*
 * Copies one protocol ChatMsg into an existing ChatMessage2 row in place, passing each field
 * through AppTools safe-conversion helpers; the receiver flag is derived rather than copied.
 */
package com.dalveren.app.ui.subaccount.domain.data

import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.data.store.AppStore
import com.dalveren.app.ui.subaccount.data.database.orm.bean.ChatMessage2
import com.dalveren.protocol.action.ChatMsg

object ChatMsgDbMapper {
    fun copyFromProto(protoMsg: ChatMsg, dbObject: ChatMessage2) {
        with(dbObject) {
            messageId = AppTools.safeLong(protoMsg.msgid)
            convId = AppTools.safeLong(protoMsg.conversation_id)
            bizId = AppTools.safeInt(protoMsg.biz_id)

            fromUser = AppTools.safeInt(protoMsg.from_userid)

            // This is not proto field
            val tempLoggedInUser = AppStore.getInstance().userId().getOr(-1)
            setIsReceiver(fromUser != tempLoggedInUser)

            content = AppTools.safeBytes(protoMsg.content)
            timestamp = AppTools.safeInt(protoMsg.timestamp)
            type = AppTools.safeInt(protoMsg.type)
            opt = AppTools.safeInt(protoMsg.opt)

            // Optional fields only overwrite when present, so a reused dbObject keeps its earlier
            // values when they are null.
            protoMsg.unsupported_message_text?.let {
                unsupportedInfo = it.toByteArray()
            }

            protoMsg.custom_preview_text?.let {
                customPreviewText = it.text
            }
        }
    }
}
