/*
 * Builds command 121, a GetCheckout message asking for the given checkout ids, optionally for a
 * managed shop.
 */
package com.dalveren.app.network.request.order;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.manager.NetworkRequestManager;
import com.dalveren.app.network.request.ProtocolRequest;
import com.dalveren.protocol.action.GetCheckout;

import java.util.List;

public class GetCheckoutRequest extends ProtocolRequest {

  public List<Long> checkoutIds;
  public Integer managedShopId;

  @Override
  public TcpPacket createPacket() {
    // Registers this request with the network request manager on every packet build, so each call
    // to createPacket records it again.
    NetworkRequestManager.getInstance().putRequest(this);
    GetCheckout.Builder builder = new GetCheckout.Builder();
    builder.requestid(requestIdGenerator.nextRequestId())
        .checkoutid(checkoutIds)
        .managed_shop_id(managedShopId)
        .build();
    return new TcpPacket(121, builder.build().toByteArray());
  }

}
