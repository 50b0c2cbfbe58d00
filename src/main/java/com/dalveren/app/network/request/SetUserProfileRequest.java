/*
 * Sends a profile update as SetUserInfo command 67; portrait and user name sit on the outer
 * message, while nickname, gender and birth timestamp go inside AccountExtInfo bytes in extinfo.
 */
package com.dalveren.app.network.request;

import android.text.TextUtils;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.protocol.action.SetUserInfo;
import com.dalveren.protocol.shop.AccountExtInfo;

import okio.ByteString;

public class SetUserProfileRequest extends ProtocolRequest {

  public int gender;
  /**
   * Boxed so null omits the birth timestamp; gender is a plain int and has no such option.
   */
  public Integer birthTimestamp;

  public String portrait;
  public String userName;
  public String nickname;

  @Override
  public TcpPacket createPacket() {
    SetUserInfo.Builder builder = new SetUserInfo.Builder();
    builder.requestid(requestId.asString()).country("ES");

    // TextUtils.isEmpty is true for null and "", so empty strings are omitted rather than sent as
    // blanks.
    if (!TextUtils.isEmpty(portrait)) {
      builder.portrait(portrait);
    }

    if (!TextUtils.isEmpty(userName)) {
      builder.user_name(userName);
    }

    AccountExtInfo.Builder extInfo = new AccountExtInfo.Builder();
    // gender is always sent, even when unchanged
    extInfo.gender(gender);

    if (!TextUtils.isEmpty(nickname)) {
      extInfo.nickname(nickname);
    }

    if (birthTimestamp != null) {
      extInfo.birth_timestamp(birthTimestamp);
    }

    builder.extinfo(ByteString.of(extInfo.build().toByteArray()));
    return new TcpPacket(
        67, builder.build().toByteArray());
  }
}
