/*
 * Requests the list of private chats, either from a timestamp or by explicit ids. Each init method
 * stores its query and the session id, registers the request with NetworkRequestManager and sends
 * it. createPacket then copies the fields, including any still null, into a GetPchatList message.
 */
package com.dalveren.app.network.request.chatP2P;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.manager.NetworkRequestManager;
import com.dalveren.app.network.request.ProtocolRequest;
import com.dalveren.protocol.action.GetPchatList;

import java.util.List;

public class GetPchatListRequest extends ProtocolRequest {

    /**
     * These boxed fields stay null unless the matching init method sets them, so one query style
     * leaves the other style's fields null.
     */
    public Integer lastTimestamp = null;
    public Boolean startFromOld = null;
    public List<Long> pchatIds = null;
    /**
     * Stored by both init methods but not written into the packet.
     */
    public long sessionId;

    public boolean needsRefresh = true;

    @Override
    public TcpPacket createPacket() {
        GetPchatList.Builder builder = new GetPchatList.Builder();

        builder.requestid(requestIdGenerator.nextRequestId())
                .last_timestamp(lastTimestamp)
                .start_from_old(startFromOld)
                .pchatid(pchatIds)
                .build();
        return new TcpPacket(201, builder.build().toByteArray());
    }

    public void initByTimestamp(int lastTimestamp, boolean startFromOld, long sessionId) {
        this.lastTimestamp = lastTimestamp;
        this.startFromOld = startFromOld;
        this.sessionId = sessionId;

        NetworkRequestManager.getInstance().putRequest(this);
        send();
    }

    public void initByPchatIds(List<Long> pchatIdList, long sessionId) {
        this.pchatIds = pchatIdList;
        this.sessionId = sessionId;
        this.needsRefresh = true;

        NetworkRequestManager.getInstance().putRequest(this);
        send();
    }
}
