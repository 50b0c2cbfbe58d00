/*
 * Sends GetUserBrief as command 39 with user ids, shop ids and need_deleted; setUserIds fills the
 * fields and sends at once.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.react.modules.app.appmanager.DialogUtils;
import com.dalveren.protocol.action.GetUserBrief;

import java.util.List;

public class GetUserBriefRequest extends ProtocolRequest {

  public List<Integer> userIds;
  public List<Integer> shopIds;
  public boolean needDeleted;

  @Override
  public TcpPacket createPacket() {
    GetUserBrief.Builder builder = new GetUserBrief.Builder();
    builder.requestid(requestId.asString());

    // Lists that isListEmpty reports as empty are omitted from the message.
    if (!DialogUtils.isListEmpty(userIds)) {
      builder.userid(userIds);
    }

    if (!DialogUtils.isListEmpty(shopIds)) {
      builder.shopid(shopIds);
    }

    builder.need_deleted(needDeleted);

    return new TcpPacket(
        39, builder.build().toByteArray());
  }

  /**
   * Drops any earlier shopIds and turns needDeleted on before sending.
   */
  public void setUserIds(List<Integer> userIds) {
    this.userIds = userIds;
    this.shopIds = null;
    this.needDeleted = true;
    send();
  }
}
