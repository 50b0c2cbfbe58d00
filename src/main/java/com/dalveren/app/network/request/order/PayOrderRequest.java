/*
 * Builds command 17, a PayOrder message carrying the order id and the paid amount.
 */
package com.dalveren.app.network.request.order;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.network.request.ProtocolRequest;
import com.dalveren.protocol.action.PayOrder;

public class PayOrderRequest extends ProtocolRequest {

  public long orderId;
  /**
   * A long passed through unchanged; no unit conversion happens here.
   */
  public long paidAmount;

  @Override
  public TcpPacket createPacket() {
    PayOrder.Builder builder = new PayOrder.Builder();
    builder.requestid(requestIdGenerator.nextRequestId())
        .orderid(orderId)
        .paid_amount(paidAmount);
    return new TcpPacket(17, builder.build().toByteArray());
  }
}
