/*
 * Sends GetWallet with wallet_type 0 as command 226 through the CompatMessageRequest path.
 */
package com.dalveren.app.network.request;

import com.dalveren.app.manager.NetworkRequestManager;
import com.dalveren.app.network.compat.CompatMessageRequest;
import com.dalveren.protocol.action.GetWallet;

public class GetWalletRequest extends ProtocolRequest implements CompatMessageRequest {
  @Override
  public com.squareup.wire.Message buildMessage() {
    return new GetWallet.Builder()
        .requestid(requestId.asString())
        .wallet_type(0)
        .build();
  }

  @Override
  public int getCommandId() {
    return 226;
  }

  /**
   * Overrides send so the request is registered with NetworkRequestManager after the base send has
   * handed the packet to NetworkManager.
   */
  @Override
  public void send() {
    super.send();
    NetworkRequestManager.getInstance().putRequest(this);
  }
}
