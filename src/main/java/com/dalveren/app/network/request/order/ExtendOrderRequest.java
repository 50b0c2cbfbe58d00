/*
 * Builds command 123, an ExtendOrder message that carries only a fresh request id and the order
 * id.
 */
package com.dalveren.app.network.request.order;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.network.request.ProtocolRequest;
import com.dalveren.protocol.action.ExtendOrder;

public class ExtendOrderRequest extends ProtocolRequest {

  /**
   * Defaults to 0 and is sent unchanged if never set.
   */
  public long orderId;

  @Override
  public TcpPacket createPacket() {
    ExtendOrder.Builder builder = new ExtendOrder.Builder();
    builder.requestid(requestIdGenerator.nextRequestId())
        .orderid(orderId);
    return new TcpPacket(123, builder.build().toByteArray());
  }
}
