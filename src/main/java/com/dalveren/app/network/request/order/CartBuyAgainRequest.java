/*
 * Builds command 104, a CartBuyAgain message naming a shop and an order by id, with a fresh
 * request id on each build.
 */
package com.dalveren.app.network.request.order;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.network.request.ProtocolRequest;
import com.dalveren.protocol.action.CartBuyAgain;

public class CartBuyAgainRequest extends ProtocolRequest {

  /**
   * Fields left unset default to 0, and 0 is sent as is.
   */
  public int shopId;
  public long orderId;

  @Override
  public TcpPacket createPacket() {
    CartBuyAgain.Builder builder = new CartBuyAgain.Builder();
    builder.requestid(requestIdGenerator.nextRequestId())
        .shopid(shopId)
        .orderid(orderId);
    return new TcpPacket(104, builder.build().toByteArray());
  }
}
