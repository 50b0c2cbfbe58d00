/*
 * Decodes a stored sticker chat record into a ChatStickerMessage carrying pack id, sticker id and
 * format. For some records it also adds a region code from the conversation store, and it sets
 * preview and hint texts. On an Exception, the plain ChatMessage with the record's type is marked
 * unsupported.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.dalveren.app.apm.network.tcp.AppUtil.contentSize
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatStickerMessage
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessage
import com.dalveren.es.R
import com.dalveren.protocol.shop.ChatStickerInfo

class StickerMessageParser : ChatMessageParser {
    override fun toChatMessage(dbObject: BaseChatMessage): ChatMessage {
        var cellMessage = ChatMessage()
        cellMessage.type = dbObject.type
        try {
            val msgContent =
                NetworkCodec.wire.parseFrom(dbObject.content, 0, dbObject.contentSize(), ChatStickerInfo::class.java)
            val cellContent = ChatStickerMessage()
            cellContent.type = dbObject.type
            cellContent.packId = msgContent.packid
            cellContent.stickerId = msgContent.stickerid
            cellContent.format = msgContent.format
            val convInfoStore = ShopeeApplication.get().component.getConvInfoStore()
            // the region is only looked up for biz id 2
            cellContent.regionCode = if (dbObject.bizId == 2) {
                // Uses the first entry returned for the conversation id; no entry, or an entry
                // without a region, leaves the code null.
                convInfoStore.getConvInfos(listOf(dbObject.convId)).firstOrNull()?.region
            } else {
                null
            }

            // AppUtil builds the preview text from this parser, the record and the two sticker
            // string resources.
            cellContent.text = AppUtil.getMessageSenderName(
                this,
                dbObject,
                R.string.sp_you_sent_sticker,
                R.string.sp_x_sent_sticker
            )
            cellContent.hintText = AppTools.getString(R.string.sp_chat_hint_sticker_msg)

            return cellContent
        } catch (e: Exception) {
            // Failures during decoding or the store lookup both end here, so the sticker cell is
            // discarded.
            AppUtil.markChatUnsupported(cellMessage)
        }
        return cellMessage
    }
}
