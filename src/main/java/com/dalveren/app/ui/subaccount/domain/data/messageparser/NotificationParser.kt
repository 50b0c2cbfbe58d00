/*
 * Decodes a stored notification row into a system message whose texts depend on whether the row is
 * flagged isReceiver. Four notification types are retyped to 108, and the block-ads type also gets
 * a muted-until text built from its expiration. The notification message is built apart from msg
 * and replaces it only once decoding succeeds. Any Throwable therefore leaves the plain message
 * with the row's type, marked unsupported.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.dalveren.app.apm.network.tcp.AppUtil.contentSize
import com.ixtefen.android.appkit.tools.AppTools
import com.ixtefen.android.appkit.tools.helper.IdHelper
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessage
import com.dalveren.es.R
import com.dalveren.protocol.shop.ChatNotificationInfo
import com.dalveren.protocol.shop.ChatNotificationType

class NotificationParser : ChatMessageParser {
    override fun toChatMessage(
        dbObject: BaseChatMessage
    ): ChatMessage {
        var msg = ChatMessage()
        msg.type = dbObject.type
        try {
            // It is built separately so that a failure part-way through is never returned
            // half-filled.
            val notificationMsg = ChatMessage()
            notificationMsg.type = dbObject.type
            notificationMsg.isSystemMessage = true
            val chatNotificationInfo = NetworkCodec.wire.parseFrom(
                dbObject.content,
                0,
                dbObject.contentSize(),
                ChatNotificationInfo::class.java
            )
            // Types other than these four keep the row's type.
            if (chatNotificationInfo.notification_type == ChatNotificationType.NOTI_TYPE_ANGBAO_CLAIMED
                || chatNotificationInfo.notification_type == ChatNotificationType.NOTI_TYPE_ANGBAO_EXPIRED
                || chatNotificationInfo.notification_type == ChatNotificationType.NOTI_TYPE_COINS_TRANSFER_CLAIMED
                || chatNotificationInfo.notification_type == ChatNotificationType.NOTI_TYPE_BLOCK_ADS
            ) {
                // notification message
                notificationMsg.type = 108
                if(chatNotificationInfo.notification_type == ChatNotificationType.NOTI_TYPE_BLOCK_ADS){
                    // The expiration passes through AppTools.safeInt and is formatted by
                    // IdHelper.formatDate with ES. The result is then used for both the text and
                    // the hint.
                    val broadCastText = AppTools.getFormattedString(
                        R.string.sp_chat_broadcast_muted_until,
                        IdHelper.formatDate(AppTools.safeInt(chatNotificationInfo.block_ads_expiration), "ES")
                    )
                    notificationMsg.text = broadCastText
                    notificationMsg.hintText = broadCastText
                }
            }
            // Receiver and sender see different text. Text, formatted text and hint come from the
            // same side, except that a block-ads notice keeps its muted-until text and hint.
            if (dbObject.isReceiver) {
                // For example, a block-ads notice seen by the sender ends as type 108 with the
                // muted-until text and hint. Its textFormatted still comes from
                // notification_for_sender_formatted, because that field is always overwritten.
                notificationMsg.text = notificationMsg.text ?: chatNotificationInfo.notification_for_receiver
                notificationMsg.textFormatted = chatNotificationInfo.notification_for_receiver_formatted
                notificationMsg.hintText = notificationMsg.hintText ?: chatNotificationInfo.notification_for_receiver
            } else {
                notificationMsg.text = notificationMsg.text ?: chatNotificationInfo.notification_for_sender
                notificationMsg.textFormatted = chatNotificationInfo.notification_for_sender_formatted
                notificationMsg.hintText = notificationMsg.hintText ?: chatNotificationInfo.notification_for_sender
            }
            msg = notificationMsg
        } catch (e: Throwable) {
            AppUtil.markChatUnsupported(msg)
        }
        return msg
    }
}
