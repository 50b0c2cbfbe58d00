/*
 * Sends a GetSnapshot message for a shop and snapshot id as command 25, the command number
 * ItemSnapshotLoadProcessor returns from cmdId.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.protocol.action.GetSnapshot;

public class GetSnapshotRequest extends ProtocolRequest {

  public int shopId;
  public long snapshotId;

  @Override
  public TcpPacket createPacket() {
    GetSnapshot.Builder builder = new GetSnapshot.Builder();
    builder.requestid(requestId.asString()).shopid(shopId).snapshotid(snapshotId);
    return new TcpPacket(
        25, builder.build().toByteArray());
  }

  /**
   * Stores both ids, then sends immediately.
   */
  public void setShopSnapshot(int shopId, long snapshotId) {
    this.shopId = shopId;
    this.snapshotId = snapshotId;
    send();
  }
}
