/*
 * Builds command 134, an ArchiveOrder message carrying the order id, the archive value and the
 * seller flag, all copied as given.
 */
package com.dalveren.app.network.request.order;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.network.request.ProtocolRequest;
import com.dalveren.protocol.action.ArchiveOrder;

public class ArchiveOrderRequest extends ProtocolRequest {
  
  public long orderId;
  /**
   * Sent as an int unchanged; no range is checked here.
   */
  public int archive;
  public boolean isSeller;
  
  @Override
  public TcpPacket createPacket() {
    ArchiveOrder.Builder builder = new ArchiveOrder.Builder();
    builder.requestid(requestIdGenerator.nextRequestId())
        .orderid(orderId)
        .archive(archive)
        .is_seller(isSeller);
    return new TcpPacket(134, builder.build().toByteArray());
  }
}
