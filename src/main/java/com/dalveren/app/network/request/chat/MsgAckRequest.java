/*
 * Acknowledges one chat message. createPacket puts a fresh request id and the chatId and msgId
 * fields into a MsgAck message and sends it in a TcpPacket with code 61.
 */
package com.dalveren.app.network.request.chat;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.network.request.ProtocolRequest;
import com.dalveren.protocol.action.MsgAck;

public class MsgAckRequest extends ProtocolRequest {

    public Long chatId;
    public Long msgId;

    @Override
    public TcpPacket createPacket() {
        MsgAck.Builder builder = new MsgAck.Builder();
        builder.requestid(requestIdGenerator.nextRequestId()).chatid(chatId).msgid(msgId);

        return new TcpPacket(61, builder.build().toByteArray());
    }
}
