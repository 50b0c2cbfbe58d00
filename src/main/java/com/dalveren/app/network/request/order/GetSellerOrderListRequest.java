/*
 * Builds the seller-side order list as command 11, the same command as the buyer list. It differs
 * in setting is_seller true, filtering by user id instead of shop id, and adding an optional
 * managed shop id.
 */
package com.dalveren.app.network.request.order;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.network.request.ProtocolRequest;
import com.dalveren.protocol.action.GetOrderList;

public class GetSellerOrderListRequest extends ProtocolRequest {

  public int type;
  public int offset;
  public int limit;
  public int filterUserId;
  /**
   * Null by default, so unless set the message goes without a managed shop id.
   */
  public Integer managedShopId = null;

  @Override
  public TcpPacket createPacket() {
    GetOrderList.Builder builder = new GetOrderList.Builder();
    builder.requestid(requestIdGenerator.nextRequestId())
        .type(type)
        .limit(limit)
        .offset(offset)
        .filter_userid(filterUserId)
        .managed_shop_id(managedShopId)
        .is_seller(true);
    return new TcpPacket(11, builder.build().toByteArray());
  }
}
