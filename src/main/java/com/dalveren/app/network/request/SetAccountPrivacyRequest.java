/*
 * Sends a SetUserInfo update as command 67 that carries only privacy settings, nested as the
 * serialized bytes of an AccountExtInfo in extinfo.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.protocol.action.SetUserInfo;
import com.dalveren.protocol.shop.AccountAccessConfig;
import com.dalveren.protocol.shop.AccountExtInfo;

import okio.ByteString;

public class SetAccountPrivacyRequest extends ProtocolRequest {

  /**
   * Boxed so that null leaves the matching setting out of the message.
   */
  public Boolean feedPrivate;
  public Boolean hideLikes;

  @Override
  public TcpPacket createPacket() {
    SetUserInfo.Builder builder = new SetUserInfo.Builder();
    builder.requestid(requestId.asString()).country("ES");

    AccountExtInfo.Builder extInfo = new AccountExtInfo.Builder();
    if (feedPrivate != null) {
      extInfo.feed_private(feedPrivate);
    }

    AccountAccessConfig.Builder access = new AccountAccessConfig.Builder();
    if (hideLikes != null) {
      access.hide_likes(hideLikes ? 1 : 0);
    }
    // The access config is attached even when hideLikes is null, in which case it holds no fields.
    extInfo.access(access.build());

    builder.extinfo(ByteString.of(extInfo.build().toByteArray()));

    return new TcpPacket(
        67, builder.build().toByteArray());
  }
}
