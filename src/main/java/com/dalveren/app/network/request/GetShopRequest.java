/*
 * Sends GetShop for shopId via the compat path of ProtocolRequest.send, which reads the message
 * from buildMessage and command 8 from getCommandId.
 */
package com.dalveren.app.network.request;

import com.dalveren.protocol.action.GetShop;
import com.dalveren.app.network.compat.CompatMessageRequest;

public class GetShopRequest extends ProtocolRequest implements CompatMessageRequest {
  public int shopId;

  @Override
  public com.squareup.wire.Message buildMessage() {
    GetShop.Builder builder = new GetShop.Builder();
    builder.requestid(requestId.asString()).shopid(this.shopId);
    return builder.build();
  }

  @Override
  public int getCommandId() {
    return 8;
  }

  /**
   * Setting the id also runs prepare and send, so each call issues a request.
   */
  public void setShopId(int shopId) {
    this.shopId = shopId;
    prepare();
    send();
  }
}
