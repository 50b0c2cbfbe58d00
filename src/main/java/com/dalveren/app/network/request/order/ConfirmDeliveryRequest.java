/*
 * Builds command 48, a ConfirmDelivery message naming a shop and an order by id, with a fresh
 * request id on each build.
 */
package com.dalveren.app.network.request.order;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.network.request.ProtocolRequest;
import com.dalveren.protocol.action.ConfirmDelivery;

public class ConfirmDeliveryRequest extends ProtocolRequest {

  /**
   * Fields left unset default to 0, and 0 is sent as is.
   */
  public int shopId;
  public long orderId;

  @Override
  public TcpPacket createPacket() {
    ConfirmDelivery.Builder builder = new ConfirmDelivery.Builder();
    builder.requestid(requestIdGenerator.nextRequestId())
        .shopid(shopId)
        .orderid(orderId);
    return new TcpPacket(48, builder.build().toByteArray());
  }
}
