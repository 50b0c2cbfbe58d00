/*
 * Fetches chat messages by id. Each init method stores the biz id, the message ids and the
 * autoRefresh flag, then calls prepare() and send(); createPacket later copies biz id and ids,
 * with a new request id, into a GetChatMsg packet.
 */
package com.dalveren.app.network.request.chat;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.network.request.ProtocolRequest;
import com.dalveren.protocol.action.GetChatMsg;

import java.util.List;

public class GetChatMsgRequest extends ProtocolRequest {

    public List<Long> msgIds;

    public boolean autoRefresh = true;
    /**
     * Defaults to 0. setMsgIds leaves it unchanged, so that path reuses the previous or default
     * biz id.
     */
    public int bizId = 0;

    @Override
    public TcpPacket createPacket() {
        GetChatMsg.Builder builder = new GetChatMsg.Builder();
        builder.requestid(requestIdGenerator.nextRequestId())
                .biz_id(bizId)
                .msgid(msgIds);

        return new TcpPacket(73, builder.build().toByteArray());
    }

    public void initMsgIds(int bizId, List<Long> msgIds) {
        this.bizId = bizId;
        this.msgIds = msgIds;
        this.autoRefresh = true;

        prepare();
        send();
    }

    /**
     * Same as initMsgIds except that the caller chooses autoRefresh instead of getting true.
     */
    public void initMsgIdsAuto(int bizId, List<Long> msgIds, boolean autoRefresh) {
        this.bizId = bizId;
        this.msgIds = msgIds;
        this.autoRefresh = autoRefresh;
        prepare();
        send();
    }

    public void setMsgIds(List<Long> msgIds) {
        this.msgIds = msgIds;
        this.autoRefresh = true;
        prepare();
        send();
    }
}
