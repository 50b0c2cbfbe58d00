/*
 * Supplies a GetOrderDetail message and command 10 through the compat request interface rather
 * than building a packet itself. requestOrderDetail sets the order and shop ids, sends, then
 * reports the caller's class name and those ids to the error reporter.
 */
package com.dalveren.app.network.request.order;

import com.dalveren.app.network.compat.CompatMessageRequest;
import com.dalveren.app.network.request.ProtocolRequest;
import com.dalveren.app.util.ErrorReporter;
import com.dalveren.protocol.action.GetOrderDetail;
import com.squareup.wire.Message;

public class GetOrderDetailRequest extends ProtocolRequest implements CompatMessageRequest {

  public long orderId;
  /**
   * -1 means no shop, and buildMessage then leaves shopid out of the message.
   */
  public int shopId = -1;
  public boolean hasShopId = false;
  /** Set when an order notification asked for the detail. */
  public boolean fromNotification;

  @Override
  public Message buildMessage() {
    GetOrderDetail.Builder builder = new GetOrderDetail.Builder();
    builder.requestid(requestIdGenerator.nextRequestId())
        .orderid(orderId);
    if (shopId != -1) {
      builder.shopid(shopId);
    }
    return builder.build();
  }

  /**
   * The ids are assigned before send() so the outgoing message uses them.
   */
  public void requestOrderDetail(String callerClass, long orderId, int shopId) {
    this.orderId = orderId;
    this.shopId = shopId;
    send();
    // A new Exception named after the caller is reported after send(), so the report carries a
    // stack trace from this call site along with both ids.
    ErrorReporter.INSTANCE.report(new Exception(callerClass), callerClass + " orderId =" + orderId + " shopId=" + shopId);
  }

  @Override
  public int getCommandId() {
    return 10;
  }
}
