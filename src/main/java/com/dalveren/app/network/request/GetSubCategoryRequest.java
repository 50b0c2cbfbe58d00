/*
 * Sends a GetSubCategory message as command 219 with levels 0, parent category 0 and country "ES"
 * through the CompatMessageRequest path.
 */
package com.dalveren.app.network.request;

import com.dalveren.protocol.action.GetSubCategory;
import com.dalveren.app.network.compat.CompatMessageRequest;

public class GetSubCategoryRequest extends ProtocolRequest implements CompatMessageRequest {

  @Override
  public com.squareup.wire.Message buildMessage() {
    // Runs prepare before requestId is read, on every build of the message.
    prepare();
    GetSubCategory.Builder builder = new GetSubCategory.Builder();
    builder
        .requestid(requestId.asString())
        .levels(0)
        .parent_catid(0)
        .country("ES")
        .build();
    return builder.build();
  }

  @Override
  public int getCommandId() {
    return 219;
  }
}
