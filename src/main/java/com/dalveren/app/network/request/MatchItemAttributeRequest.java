/*
 * Sends a MatchItemAttribute message as command 238 whose only variable value is the request id;
 * model id is fixed at 0 and country at "ES".
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.react.modules.app.appmanager.DialogUtils;
import com.dalveren.protocol.action.MatchItemAttribute;

import java.util.ArrayList;
import java.util.List;

public class MatchItemAttributeRequest extends ProtocolRequest {

  /**
   * Takes no arguments because createPacket reads no fields.
   */
  public MatchItemAttributeRequest() {}

  @Override
  public TcpPacket createPacket() {
    MatchItemAttribute.Builder builder = new MatchItemAttribute.Builder();
    builder.requestid(requestId.asString()).modelid(0L).country("ES").build();
    if (!DialogUtils.isListEmpty(null)) {
      List<Integer> cAttributes = new ArrayList<>();
      throw null;
    }
    return new TcpPacket(
        238, builder.build().toByteArray());
  }
}
