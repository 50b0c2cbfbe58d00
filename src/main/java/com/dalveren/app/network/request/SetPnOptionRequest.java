/*
 * Sends SetUserInfo as command 67 with just the request id and userInfo's pn option.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.protocol.action.SetUserInfo;

public class SetPnOptionRequest extends ProtocolRequest {
  public UserInfo userInfo;

  @Override
  public TcpPacket createPacket() {
    SetUserInfo.Builder builder = new SetUserInfo.Builder();
    // userInfo must be set before sending, since getPnOption is called on it here.
    builder.requestid(requestId.asString()).pn_option(userInfo.getPnOption());
    return new TcpPacket(
        67, builder.build().toByteArray());
  }
}
