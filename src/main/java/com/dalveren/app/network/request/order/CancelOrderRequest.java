/*
 * Builds command 19, a CancelOrder message carrying the order id, shop id and cancel reason code
 * exactly as set on the public fields.
 */
package com.dalveren.app.network.request.order;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.network.request.ProtocolRequest;
import com.dalveren.protocol.action.CancelOrder;

public class CancelOrderRequest extends ProtocolRequest {

  public long orderId;
  public int shopId;
  /**
   * A code passed through with no check.
   */
  public int cancelReason;

  @Override
  public TcpPacket createPacket() {
    CancelOrder.Builder builder = new CancelOrder.Builder();
    builder.requestid(requestIdGenerator.nextRequestId())
        .orderid(orderId)
        .shopid(shopId)
        .cancel_reason(cancelReason);
    return new TcpPacket(19, builder.build().toByteArray());
  }
}
