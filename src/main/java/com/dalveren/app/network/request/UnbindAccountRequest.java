/*
 * Sends an UnBindAccount message as command 131 with four unbind flags, country "ES", the device
 * client id and the request id. Instances come only from UnbindOptions.build, since the
 * constructor is private, and the flags are copied into final fields at that point.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.manager.NetworkRequestManager;
import com.dalveren.protocol.action.UnBindAccount;

public class UnbindAccountRequest extends ProtocolRequest {
  public final boolean isUnbindFacebook;
  public final boolean isUnbindLine;
  public final boolean isUnbindGoogle;
  public final boolean unbindBeetalk;

  private UnbindAccountRequest(UnbindOptions unbindOptions) {
    this.isUnbindFacebook = unbindOptions.unbindFacebook;
    this.isUnbindLine = unbindOptions.unbindLine;
    this.isUnbindGoogle = unbindOptions.unbindGoogle;
    this.unbindBeetalk = unbindOptions.unbindBeetalk;
  }

  @Override
  public TcpPacket createPacket() {
    // Registration happens here, not in send, so each call to createPacket registers this request
    // with NetworkRequestManager again.
    NetworkRequestManager.getInstance().putRequest(this);
    UnBindAccount.Builder builder = new UnBindAccount.Builder();
    builder.is_unbind_facebook(isUnbindFacebook)
        .is_unbind_beetalk(unbindBeetalk)
        .is_unbind_line(isUnbindLine)
        .is_unbind_google(isUnbindGoogle)
        .country("ES")
        .clientid(ShopeeApplication.get().appComponent.getDeviceInfo()
            .getClientId())
        .requestid(requestId.asString());
    return new TcpPacket(
        131, builder.build().toByteArray());
  }

  /**
   * Mutable flags, all false until set; build copies their values, so later changes do not affect
   * requests already built.
   */
  public static class UnbindOptions {
    public boolean unbindLine;
    public boolean unbindFacebook;
    public boolean unbindGoogle;
    public boolean unbindBeetalk;

    public UnbindAccountRequest build() {
      return new UnbindAccountRequest(this);
    }
  }
}
