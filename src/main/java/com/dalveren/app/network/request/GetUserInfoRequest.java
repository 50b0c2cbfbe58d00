/*
 * Sends GetUserInfo for the ids in userIds as command 63; both setters replace the list's
 * contents, register this request with NetworkRequestManager and then send.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.manager.NetworkRequestManager;
import com.dalveren.protocol.action.GetUserInfo;

import java.util.ArrayList;
import java.util.List;

public class GetUserInfoRequest extends ProtocolRequest {

  /**
   * The setters refill this list in place rather than replacing it.
   */
  public List<Integer> userIds;

  public GetUserInfoRequest() {
    userIds = new ArrayList<>();
  }

  @Override
  public TcpPacket createPacket() {
    GetUserInfo.Builder builder = new GetUserInfo.Builder();
    builder.requestid(requestId.asString()).userid(this.userIds);
    return new TcpPacket(
        63, builder.build().toByteArray());
  }

  public void setUserId(int userId) {
    userIds.clear();
    userIds.add(userId);
    NetworkRequestManager.getInstance().putRequest(this);
    send();
  }

  public void setUserIds(List<Integer> userIds) {
    this.userIds.clear();
    this.userIds.addAll(userIds);
    // An empty input leaves the list cleared but registers and sends nothing.
    if (this.userIds.size() <= 0) {
      return;
    }
    NetworkRequestManager.getInstance().putRequest(this);
    send();
  }
}
