/*
 * Builds the outgoing TCP packet for one chat message from whichever of four nullable message
 * fields is set. They are checked in a fixed order (chatMessage, bizChatMessage,
 * subAccountMessage, subAccountBizMessage), the first non-null one is used and the others are
 * ignored. Each branch copies that message's fields into one ChatMsg builder with the request id
 * and opt 4. The chatMessage and subAccountBizMessage branches also sign the builder's from/to
 * user ids and type. Whatever the branch, the encoded builder goes out under command 59.
 */
package com.dalveren.app.network.request.chat

import com.beetalklib.network.tcp.TcpPacket
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.data.utils.SendOptionsUtil
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage
import com.dalveren.app.network.BBRequestId
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.network.request.ProtocolRequest
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessage
import com.dalveren.app.ui.subaccount.data.database.orm.bean.ChatMessage2
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SaToBuyerChatMessage
import com.dalveren.protocol.action.ChatMsg
import com.dalveren.protocol.action.ChatReferer
import okio.ByteString

class ChatMessageRequest : ProtocolRequest {
    /**
     * Read only by the chatMessage and subAccountBizMessage branches, where it becomes
     * seller_userid; the other two branches leave that field unset.
     */
    var sellerUserId: Int = 0
    var chatMessage: DBChatMessage? = null
    var bizChatMessage: DBBizChatMessage? = null
    var subAccountMessage: ChatMessage2? = null
    var subAccountBizMessage: SaToBuyerChatMessage? = null
    /**
     * Read only by the subAccountBizMessage branch.
     */
    var convExtId: String? = null

    override fun createPacket(): TcpPacket {
        val chatBuilder = ChatMsg.Builder()
        val message = chatMessage
        if (message != null) {
            val requestId = requestId
            val to = sellerUserId
            // Fills in from_userid, to_userid and type, which the signature step further down
            // reads back from the builder, so this call must come before it.
            fillBuilder(chatBuilder, message)
            val opt = 4
            chatBuilder
                .requestid(requestId.asString())
                .opt(opt)
                .seller_userid(to)
            // A quoted message that cannot be parsed is logged and left out
            val msg: ChatMsg? = try {
                // The stored proto bytes are decoded as a whole ChatMsg and attached as
                // quoted_msg.
                val msgProto = message.protoBytes
                NetworkCodec.wire.parseFrom(msgProto, 0, msgProto.size, ChatMsg::class.java)
            } catch (e: Exception) {
                AppLogger.d(e)
                null
            }
            if (msg != null) {
                chatBuilder.quoted_msg(msg)
            }
            // Placed after all field setters because the signature is computed from values already
            // written into the builder.
            chatBuilder.signature(
                AppUtil.getChatRequestParams(
                    chatBuilder.from_userid,
                    chatBuilder.to_userid,
                    chatBuilder.type
                )
            )
        } else {
            // Unlike the other branches, this one sets no to_userid, seller_userid or signature.
            val bizMessage = bizChatMessage
            if (bizMessage != null) {
                val opt = 4
                chatBuilder
                    .requestid(requestId.asString())
                    .msgid(bizMessage.id)
                    .content(ByteString.of(*bizMessage.content))
                    .biz_id(bizMessage.bizId)
                    .conversation_id(bizMessage.convId)
                    .from_userid(bizMessage.fromUserId)
                    .timestamp(bizMessage.timestamp)
                    .opt(opt)
                    .type(bizMessage.type)
            } else {
                val saMessage = subAccountMessage
                if (saMessage != null) {
                    val requestId = requestId
                    val opt = 4
                    val referer = ChatReferer.Builder()
                    // Fields are read through the BaseChatMessage type; this branch sets no msgid,
                    // to_userid or signature.
                    val baseMessage: BaseChatMessage = saMessage
                    // Negative or zero entry points are sent as 0, for example -3 becomes 0 and 5
                    // stays 5.
                    referer.entry_point(if (baseMessage.entryPoint > 0) baseMessage.entryPoint else 0)
                    // Content is set only when present, so a null content leaves the builder's
                    // field untouched.
                    baseMessage.content?.let {
                        chatBuilder.content(ByteString.of(*it))
                    }
                    chatBuilder
                        .requestid(requestId.asString())
                        .biz_id(baseMessage.bizId)
                        .conversation_id(baseMessage.convId)
                        .from_userid(baseMessage.fromUser)
                        .timestamp(baseMessage.timestamp)
                        .opt(opt)
                        .type(baseMessage.type)
                        .referer(referer.build())
                } else {
                    // Local copy shadows the property so the null check smart-casts it for the
                    // rest of the branch.
                    val subAccountBizMessage = subAccountBizMessage
                    if (subAccountBizMessage != null) {
                        val requestId = requestId
                        val convExtId = convExtId
                        val to = sellerUserId
                        val opt = 4
                        val referer = ChatReferer.Builder()
                        // Same clamp as above: a negative entryPoint is sent as 0.
                        referer.entry_point(if (subAccountBizMessage.entryPoint > 0) subAccountBizMessage.entryPoint else 0)
                        subAccountBizMessage.content?.let {
                            chatBuilder.content(ByteString.of(*it))
                        }
                        chatBuilder
                            .requestid(requestId.asString())
                            .biz_id(subAccountBizMessage.bizId)
                            .from_userid(subAccountBizMessage.fromUser)
                            .to_userid(subAccountBizMessage.toUser)
                            .conv_ext_id(convExtId)
                            .timestamp(subAccountBizMessage.timestamp)
                            .opt(opt)
                            .type(subAccountBizMessage.type)
                            .seller_userid(to)
                            .support_faq(true)
                            .shopid(subAccountBizMessage.shopId)
                            .itemid(subAccountBizMessage.itemId)
                            .orderid(subAccountBizMessage.orderId)
                            .send_options(SendOptionsUtil.parse(subAccountBizMessage.chatSendOption))
                            .referer(referer.build())

                        // A modelId of 0 or below is treated as absent and not sent.
                        if (subAccountBizMessage.modelId > 0L) {
                            chatBuilder.modelid(subAccountBizMessage.modelId)
                        }
                        // Signed last, after from_userid, to_userid and type were set just above.
                        chatBuilder.signature(
                            AppUtil.getChatRequestParams(
                                chatBuilder.from_userid,
                                chatBuilder.to_userid,
                                chatBuilder.type
                            )
                        )
                    }
                }
            }
        }
        // The same command number is used whichever branch ran, including when none of the message
        // fields was set.
        return TcpPacket(59, chatBuilder.build().toByteArray())
    }

    constructor()
    /**
     * Lets the caller supply the request id that createPacket writes into requestid.
     */
    constructor(requestId: BBRequestId) : super(requestId)

    companion object {
        @JvmStatic
        fun fillBuilder(chatBuilder: ChatMsg.Builder, message: DBChatMessage) {
            val referer: ChatReferer.Builder = ChatReferer.Builder()
            // Same clamp as elsewhere: negative entry points become 0.
            referer.entry_point(if (message.entryPoint > 0) message.entryPoint else 0)
            chatBuilder
                .msgid(message.messageId)
                .content(ByteString.of(*message.content))
                .from_userid(message.fromUserId)
                .to_userid(message.toUserId)
                .timestamp(message.timestamp)
                .type(message.type)
                .support_faq(true)
                .shopid(message.shopId)
                .itemid(message.itemId)
                .orderid(message.orderId)
                .chatid(message.chatId)
                .referer(referer.build())
                .send_options(SendOptionsUtil.parse(message.sendOptions))
            // Sent only when positive, so a model id of 0 is left out of the message.
            if (message.getModelId() > 0L) {
                chatBuilder.modelid(message.getModelId())
            }
        }
    }
}
