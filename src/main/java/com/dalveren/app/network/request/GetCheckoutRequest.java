/*
 * Sends a GetCheckout message with the request id and every id in checkoutIds as command 141.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.protocol.action.GetCheckout;

import java.util.ArrayList;
import java.util.List;

public class GetCheckoutRequest extends ProtocolRequest {

  /**
   * Starts empty; callers fill it before sending.
   */
  public List<Long> checkoutIds = new ArrayList<>();

  @Override
  public TcpPacket createPacket() {
    GetCheckout.Builder builder = new GetCheckout.Builder();
    builder.requestid(requestId.asString()).checkoutid(this.checkoutIds);
    return new TcpPacket(
        141, builder.build().toByteArray());
  }
}
