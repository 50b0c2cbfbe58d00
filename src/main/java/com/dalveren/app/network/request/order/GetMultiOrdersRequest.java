/*
 * Builds command 58, a GetMultiOrders message asking for the orders in orderIds, optionally scoped
 * by managedShopId.
 */
package com.dalveren.app.network.request.order;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.network.request.ProtocolRequest;
import com.dalveren.protocol.action.GetMultiOrders;

import java.util.List;

public class GetMultiOrdersRequest extends ProtocolRequest {

  /**
   * Boxed so it can stay null; it is passed to the builder as is.
   */
  public Integer managedShopId;
  public List<Long> orderIds;
  public int unusedCount;

  @Override
  public TcpPacket createPacket() {
    GetMultiOrders.Builder builder = new GetMultiOrders.Builder();
    builder.requestid(requestIdGenerator.nextRequestId())
        .orderid(orderIds)
        .managed_shop_id(managedShopId);
    return new TcpPacket(
        58,
        builder.build().toByteArray()
    );
  }
}
