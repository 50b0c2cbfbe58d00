/*
 * Sends a GetMinAppversion message as command 27; apart from the request id, every value sent is
 * fixed: country "ES" and machine code "android".
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.protocol.action.GetMinAppversion;

public class GetMinAppVersionRequest extends ProtocolRequest {

  @Override
  public TcpPacket createPacket() {
    GetMinAppversion.Builder builder = new GetMinAppversion.Builder();
    builder.requestid(requestId.asString()).country("ES").machine_code("android");
    return new TcpPacket(
        27, builder.build().toByteArray());
  }
}
