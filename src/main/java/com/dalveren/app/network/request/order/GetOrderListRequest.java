/*
 * Builds command 11, the buyer-side order list page, with is_seller fixed false and a shop-id
 * filter.
 */
package com.dalveren.app.network.request.order;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.network.request.ProtocolRequest;
import com.dalveren.protocol.action.GetOrderList;

public class GetOrderListRequest extends ProtocolRequest {

  public int type;
  /**
   * offset and limit go out unchanged, with no bounds checked here.
   */
  public int offset;
  public int limit;
  public int filterShopId;

  @Override
  public TcpPacket createPacket() {
    GetOrderList.Builder builder = new GetOrderList.Builder();
    builder.requestid(requestIdGenerator.nextRequestId())
        .type(type)
        .limit(limit)
        .offset(offset)
        .filter_shopid(filterShopId)
        .is_seller(false);
    return new TcpPacket(11, builder.build().toByteArray());
  }
}
