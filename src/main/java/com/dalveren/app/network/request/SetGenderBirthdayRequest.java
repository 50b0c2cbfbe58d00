/*
 * Sends a SetUserInfo update as command 67 with gender and birth timestamp packed into
 * AccountExtInfo bytes in extinfo, plus country "ES".
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.protocol.action.SetUserInfo;
import com.dalveren.protocol.shop.AccountExtInfo;

import okio.ByteString;

public class SetGenderBirthdayRequest extends ProtocolRequest {

  public int gender;
  public int birthTimestamp;

  @Override
  public TcpPacket createPacket() {
    SetUserInfo.Builder builder = new SetUserInfo.Builder();
    builder.requestid(requestId.asString()).country("ES");

    AccountExtInfo.Builder extInfo = new AccountExtInfo.Builder();
    // Both values are always written; fields left unset go out as 0.
    extInfo.gender(gender);
    extInfo.birth_timestamp(birthTimestamp);

    builder.extinfo(ByteString.of(extInfo.build().toByteArray()));
    return new TcpPacket(
        67, builder.build().toByteArray());
  }
}
