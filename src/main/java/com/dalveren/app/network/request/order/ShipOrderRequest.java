/*
 * Builds command 122, which marks an order shipped using the remark, carrier name and trace number
 * from the public fields.
 */
package com.dalveren.app.network.request.order;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.network.request.ProtocolRequest;
import com.dalveren.protocol.action.ShipOrder;

public class ShipOrderRequest extends ProtocolRequest {

  public long orderId;
  /**
   * The three strings are passed to the builder unchanged, including null when never set.
   */
  public String remark;
  public String shippingCarrier;
  public String shippingTraceNo;

  @Override
  public TcpPacket createPacket() {
    ShipOrder.Builder builder = new ShipOrder.Builder();
    builder.requestid(requestIdGenerator.nextRequestId())
        .orderid(orderId)
        .remark(remark)
        .shipping_carrier(shippingCarrier)
        .shipping_traceno(shippingTraceNo);
    return new TcpPacket(122, builder.build().toByteArray());
  }

}
