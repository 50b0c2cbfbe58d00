package com.dalveren.app.network.request

import com.beetalklib.network.tcp.TcpPacket
import com.dalveren.protocol.action.MsgAck

/**
 * Tells the server how far the chat with a user has been read here: the last read message id,
 * acknowledged in that user's chat (the message ack, command 61).
 */
class ChatReadSyncRequest : ProtocolRequest() {

    var userId: Int = 0
    var msgId: Long = 0

    override fun createPacket(): TcpPacket {
        val builder = MsgAck.Builder()
        builder.requestid(requestId.asString()).chatid(userId.toLong()).msgid(msgId)
        return TcpPacket(61, builder.build().toByteArray())
    }

    fun send(userId: Int, msgId: Long) {
        this.userId = userId
        this.msgId = msgId
        send()
    }
}
