/*
 * Queries transaction history. initQuery stores the type, the paging and the time range, then
 * sends. createPacket adds the time range only when both bounds differ from -1.
 */
package com.dalveren.app.network.request.income;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.network.request.ProtocolRequest;
import com.dalveren.protocol.action.GetTransHistory;

public class GetTransHistoryRequest extends ProtocolRequest {

    public int histType;
    public int offset;
    public int limit;
    /**
     * -1 marks an unset bound. Example: timeBegin 100 with timeEnd -1 sends no range at all.
     */
    public int timeBegin = -1;
    public int timeEnd = -1;

    @Override
    public TcpPacket createPacket() {
        GetTransHistory.Builder builder = new GetTransHistory.Builder();

        builder.requestid(requestIdGenerator.nextRequestId())
                .histype(histType).limit(limit).offset(offset);
        if (timeBegin != -1 && timeEnd != -1) {
            builder.time_begin(timeBegin).time_end(timeEnd);
        }
        return new TcpPacket(51, builder.build().toByteArray());
    }

    public void initQuery(int histype, int offset, int limit, int beginTime, int endTime) {
        this.histType = histype;
        this.offset = offset;
        this.limit = limit;
        this.timeBegin = beginTime;
        this.timeEnd = endTime;

        send();
    }
}
