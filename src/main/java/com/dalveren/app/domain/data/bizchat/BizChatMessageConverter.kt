/*
 * Turns a stored biz chat message row into a ChatMessage view model. Type 0 decodes ChatTextInfo
 * from the content bytes. Type 1 decodes ChatImageInfo and builds preview text that names the
 * sender. Any other type goes to a registered sub-parser, or else falls back to showing
 * unsupported-message text. Decode failures change the result type to 10000, and after the branch
 * the common row fields are copied whatever happened.
 */
package com.dalveren.app.domain.data.bizchat

import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.AppStore
import com.dalveren.app.data.viewmodel.chat.ChatImageMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessageTranslationInfo
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatParticipant
import com.dalveren.app.domain.data.subparser.ChatMsgSubParser
import com.dalveren.app.domain.data.subparser.SubParser
import com.dalveren.app.network.NetworkCodec
import com.dalveren.es.R
import com.dalveren.protocol.shop.ChatGeneralText
import com.dalveren.protocol.shop.ChatImageInfo
import com.dalveren.protocol.shop.ChatTextInfo

import java.util.HashMap

object BizChatMessageConverter {
    // Message types that are handled by a dedicated sub-parser
    @JvmField
    val subParsers: HashMap<Int, SubParser.SubParserSupplier<DBBizChatMessage>> = HashMap()

    /**
     * Type 9 maps to ChatMsgSubParser. create() returns a fresh parser for each message that is
     * converted.
     */
    init {
        subParsers[9] = object : SubParser.SubParserSupplier<DBBizChatMessage> {
            override fun create(): SubParser<DBBizChatMessage> {
                return ChatMsgSubParser()
            }
        }
    }

    /**
     * Reads participant names through the application component for image previews, and reads the
     * current user id from AppStore.
     */
    @JvmStatic
    fun toChatMessage(dbObject: DBBizChatMessage): ChatMessage {
        val app = ShopeeApplication.get()
        val participantDao = app.component.bizChatParticipantStore()

        var message = ChatMessage()
        // type starts as the stored type and may be replaced: by 10000 on failure, or by the type
        // a sub-parser returns.
        var type = dbObject.getType()
        when (dbObject.getType()) {
            0 -> {
                try {
                    val textInfo: ChatTextInfo =
                            NetworkCodec.wire.parseFrom(dbObject.getContent(),
                                    0,
                                    dbObject.getContent().size,
                                    ChatTextInfo::class.java)
                    message.text = textInfo.text
                    message.translationInfo =
                            ChatMessageTranslationInfo.from(textInfo)
                    // hintText is a format pattern whose %1$s is filled in later, so literal
                    // percent signs are doubled. For example, "50% off" becomes "50%% off". A null
                    // text throws here and is caught below.
                    message.hintText = "%1\$s: ${textInfo.text!!.replace("%".toRegex(), "%%")}"
                } catch (e: Exception) {
                    // Fields assigned before the failure, such as text, stay on the message.
                    type = 10000
                }
            }
            1 -> {
                // The image message is built separately and replaces message only after decoding
                // succeeds, so a failure leaves the plain ChatMessage.
                val image = ChatImageMessage()
                try {
                    val imageInfo: ChatImageInfo =
                        NetworkCodec.wire.parseFrom(dbObject.getContent(), 0, dbObject.getContent().size, ChatImageInfo::class.java)
                    image.imageUrl = imageInfo.imageUrl
                    image.thumbUrl = imageInfo.thumbUrl
                    image.thumbWidth = imageInfo.thumbWidth ?: 0
                    image.thumbHeight = imageInfo.thumbHeight ?: 0
                    // The current user id defaults to -1 when it is unset. A matching sender gets
                    // the "you" preview.
                    if (dbObject.getFromUserId() == AppStore.getInstance().userId().getOr(-1)) {
                        image.text = AppTools.getString(R.string.sp_image_in_chat_preview_msg_you)
                    } else {
                        val bizDao = participantDao.getParticipantDao(dbObject.getBizId())
                        val participant = try {
                            // The sender is looked up by participant_id in the per-biz participant
                            // table. Query errors are logged and treated as not found.
                            val list = bizDao.getDao().queryForEq("participant_id", dbObject.getFromUserId())
                            (list ?: emptyList()).firstOrNull() as DBBizChatParticipant?
                        } catch (e: Throwable) {
                            AppLogger.d(e)
                            null
                        }
                        if (participant != null) {
                            image.text = AppTools.getFormattedString(
                                R.string.sp_image_in_chat_preview_msg2,
                                participant.getName()
                            )
                        } else {
                            // With no participant row, the preview uses a placeholder user name.
                            image.text = AppTools.getFormattedString(
                                R.string.sp_image_in_chat_preview_msg2,
                                AppTools.getString(R.string.sp_user_name_placeholder)
                            )
                        }
                    }
                    image.hintText =
                            AppTools.getString(R.string.sp_chat_hint_img_msg)
                    message = image
                } catch (e: Throwable) {
                    type = 10000
                }
            }
            else -> {
                val supplier = subParsers[type]
                if (supplier != null) {
                    try {
                        // A sub-parser supplies both the message object and its final type.
                        val result = supplier.create().parse(dbObject)
                        message = result.message
                        type = result.type
                    } catch (t: Throwable) {
                        type = 10000
                    }
                } else {
                    // With no parser for this type, the text shown is chosen from the
                    // unsupported-text payload for the device language.
                    val application = ShopeeApplication.get()
                    val deviceStore = application.component.getDeviceStore()
                    val language = deviceStore.getLanguage()
                    dbObject.getUnsupportedText()?.let {
                        try {
                            val unsupportedText = NetworkCodec.wire.parseFrom(it,
                                    0,
                                    it.size, ChatGeneralText::class.java)
                            message.unsupportedText = unsupportedText
                        } catch (e: Throwable) {
                        }
                    }
                    message.text = message.getUnsupportedText(language)
                    type = 10000
                }
            }
        }

        // These fields are copied after every branch, failed ones included, so each result carries
        // its ids, time and status.
        message.messageId = dbObject.getMessageId()
        message.convId = dbObject.getConvId()
        message.bizId = dbObject.getBizId()
        // A message counts as remote whenever its sender differs from the current user, or from -1
        // when no user id is set.
        message.isRemote = dbObject.getFromUserId() != AppStore.getInstance().userId().getOr(-1)
        message.fromUserId = dbObject.getFromUserId()
        message.time = dbObject.getTimestamp()
        message.sendStatus = dbObject.getStatus()
        message.generatedId = dbObject.getId().toString()
        message.requestId = dbObject.getRequestId()
        // A negative opt is clamped to 0. For example, -1 becomes 0.
        message.opt = Math.max(0, dbObject.getOpt())
        message.customPreviewText = dbObject.getCustomPreviewText()

        // Unsupported text is decoded again for every type, which overwrites any value a branch
        // set. Decode errors are ignored.
        dbObject.getUnsupportedText()?.let {
            try {
                message.unsupportedText = NetworkCodec.wire.parseFrom(dbObject.getUnsupportedText(),
                        0,
                        dbObject.getUnsupportedText()?.size ?: 0, ChatGeneralText::class.java)
            } catch (e: Exception) {
            }
        }

        message.type = type
        return message
    }
}
