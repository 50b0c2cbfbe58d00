/*
 * Builds a shop balance query that carries only a fresh request id, sent in a TcpPacket with code
 * 50.
 */
package com.dalveren.app.network.request.income;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.network.request.ProtocolRequest;
import com.dalveren.protocol.action.GetShopBalance;

public class GetShopBalanceRequest extends ProtocolRequest {

    @Override
    public TcpPacket createPacket() {
        GetShopBalance.Builder builder = new GetShopBalance.Builder();
        builder.requestid(requestIdGenerator.nextRequestId());

        return new TcpPacket(50, builder.build().toByteArray());
    }
}
