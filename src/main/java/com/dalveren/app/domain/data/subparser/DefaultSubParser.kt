package com.dalveren.app.domain.data.subparser

import com.ixtefen.android.appkit.tools.AppTools
import com.ixtefen.android.appkit.tools.helper.IdHelper
import com.dalveren.app.data.store.AppStore
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.network.NetworkCodec
import com.dalveren.es.R
import com.dalveren.protocol.shop.ChatNotificationInfo
import com.dalveren.protocol.shop.ChatNotificationType

/** Parses a stored chat notification (type 9) into the system message the chat shows. */
class DefaultSubParser : SubParser<DBChatMessage> {
    override fun parse(dbMessage: DBChatMessage): SubParser.ParseResult =
        parseNotification(dbMessage.content, dbMessage.fromUserId, dbMessage.type)
}

/**
 * The notification's text for this user: the receiver's or the sender's side. Red packet, coin
 * transfer and block-ads notices are shown as type 108; a block-ads notice says until when.
 * A payload that fails to decode throws, and the caller marks the message unsupported.
 */
fun parseNotification(content: ByteArray, fromUserId: Int, type: Int): SubParser.ParseResult {
    val info = NetworkCodec.wire.parseFrom(content, 0, content.size, ChatNotificationInfo::class.java)
    val message = ChatMessage()
    message.isSystemMessage = true
    if (fromUserId != AppStore.getInstance().userId().getOr(-1)) {
        message.text = info.notification_for_receiver
        message.textFormatted = info.notification_for_receiver_formatted
    } else {
        message.text = info.notification_for_sender
        message.textFormatted = info.notification_for_sender_formatted
    }
    message.hintText = message.text
    var shownType = type
    when (info.notification_type) {
        ChatNotificationType.NOTI_TYPE_ANGBAO_CLAIMED, ChatNotificationType.NOTI_TYPE_ANGBAO_EXPIRED,
        ChatNotificationType.NOTI_TYPE_COINS_TRANSFER_CLAIMED -> shownType = 108
        ChatNotificationType.NOTI_TYPE_BLOCK_ADS -> {
            shownType = 108
            message.text = AppTools.getFormattedString(R.string.sp_chat_broadcast_muted_until,
                IdHelper.formatDate(AppTools.safeInt(info.block_ads_expiration), "ES"))
            message.hintText = message.text
        }
        else -> {}
    }
    return SubParser.ParseResult(message, shownType)
}
