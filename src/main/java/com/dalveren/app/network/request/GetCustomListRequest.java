/*
 * Requests one page of a list as command 30, with offset and limit copied straight from the public
 * fields when the packet is built; both default to 0 if never set.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.protocol.action.GetCustomList;

public class GetCustomListRequest extends ProtocolRequest {
  public int offset;
  public int limit;

  @Override
  public TcpPacket createPacket() {
    GetCustomList.Builder builder = new GetCustomList.Builder();
    builder.requestid(requestId.asString()).offset(offset).limit(limit);
    return new TcpPacket(
        30, builder.build().toByteArray());
  }
}
