/*
 * Builds command 101, which rates one order using the list of item comments.
 */
package com.dalveren.app.network.request.order;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.network.request.ProtocolRequest;
import com.dalveren.protocol.action.RateOrder;
import com.dalveren.protocol.shop.ItemCmt;

import java.util.ArrayList;
import java.util.List;

public class RateOrderRequest extends ProtocolRequest {

  public List<ItemCmt> comments = new ArrayList<>();

  @Override
  public TcpPacket createPacket() {
    // With no comments there is nothing to rate, so null is returned instead of a packet.
    if (comments.size() <= 0) {
      return null;
    }

    // Shop and order ids come from the first comment only; the full list, including any later
    // entries with other ids, is sent as given.
    int shopId = comments.get(0).shopid;
    long orderId = comments.get(0).orderid;

    RateOrder.Builder builder = new RateOrder.Builder();
    builder.requestid(requestIdGenerator.nextRequestId())
        .shopid(shopId)
        .orderid(orderId)
        .comment(comments);
    return new TcpPacket(101, builder.build().toByteArray());
  }
}
