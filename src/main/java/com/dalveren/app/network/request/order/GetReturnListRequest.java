/*
 * Supplies command 120 and a GetReturnList message with every paging value fixed at 0 and
 * is_seller false; the class has no fields to configure.
 */
package com.dalveren.app.network.request.order;

import com.dalveren.app.network.compat.CompatMessageRequest;
import com.dalveren.app.network.request.ProtocolRequest;
import com.dalveren.protocol.action.GetReturnList;
import com.squareup.wire.Message;

public class GetReturnListRequest extends ProtocolRequest implements CompatMessageRequest {

  /**
   * A fresh request id is drawn on each call to buildMessage.
   */
  @Override
  public Message buildMessage() {
    GetReturnList.Builder builder = new GetReturnList.Builder();
    builder.requestid(requestIdGenerator.nextRequestId())
        .limit(0)
        .offset(0)
        .is_seller(false)
        .return_sub_list_type(0);
    return builder.build();
  }

  @Override
  public int getCommandId() {
    return 120;
  }

}
