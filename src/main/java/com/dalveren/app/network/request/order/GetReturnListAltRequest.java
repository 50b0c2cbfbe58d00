/*
 * Supplies command 143 and a GetReturnList message with limit, offset and sub-list type all fixed
 * at 0 and is_seller false.
 */
package com.dalveren.app.network.request.order;

import com.dalveren.app.network.compat.CompatMessageRequest;
import com.dalveren.app.network.request.ProtocolRequest;
import com.dalveren.protocol.action.GetReturnList;
import com.squareup.wire.Message;

public class GetReturnListAltRequest extends ProtocolRequest implements CompatMessageRequest {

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
    // The message matches GetReturnListRequest field for field; only the command id differs, 143
    // here instead of 120.
    return 143;
  }

}
