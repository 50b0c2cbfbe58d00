/*
 * Builds the account registration packet, a Register message sent as command 12. The constructor
 * encodes the phone number, keeps the other inputs in final fields and registers the request with
 * the network request manager. createPacket later hashes the password and adds device details read
 * from the application component at that moment.
 */
package com.dalveren.app.network.request.login;

import android.text.TextUtils;
import android.util.Base64;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.manager.NetworkRequestManager;
import com.dalveren.app.network.request.ProtocolRequest;
import com.dalveren.app.util.CryptoUtil;
import com.dalveren.app.util.DeviceInfoProvider;
import com.dalveren.app.util.PhoneNumberHelper;
import com.dalveren.app.util.zenbedex.FingerprintDelegate;
import com.dalveren.protocol.action.Register;
import com.dalveren.protocol.shop.DeviceExt;

public class RegisterRequest extends ProtocolRequest {

  public final String username;
  /**
   * Holds the number after it has passed through the phone encoder, not the caller's raw text;
   * unlike the other inputs it is not final.
   */
  public String phone;
  public final String rawPassword;
  public final String vcode;
  public final String nickname;
  public final String portrait;
  public final String otpSeed;
  public final boolean requireVerification;

  public RegisterRequest(
      String phone,
      String password,
      String vcode,
      String username,
      String portrait,
      String nickname,
      String otpSeed) {
    // Delegates with requireVerification false.
    this(phone, password, vcode, username, portrait, nickname, otpSeed, false);
  }

  public RegisterRequest(
      String phone,
      String password,
      String vcode,
      String username,
      String portrait,
      String nickname,
      String otpSeed,
      boolean requireVerification) {
    this.phone = PhoneNumberHelper.INSTANCE.encode(phone);
    this.rawPassword = password;
    this.vcode = vcode;
    this.username = username;
    this.portrait = portrait;
    this.nickname = nickname;
    this.otpSeed = otpSeed;
    this.requireVerification = requireVerification;
    // Registration happens in the constructor, so every instance is recorded with the manager as
    // soon as it exists, before any packet is built.
    NetworkRequestManager.getInstance().putRequest(this);
  }

  @Override
  public TcpPacket createPacket() {
    Register.Builder builder = new Register.Builder();
    // The password goes out as CryptoUtil.encode applied to the bytes of
    // CryptoUtil.hash(rawPassword). A null raw password skips both steps and leaves the password
    // field null.
    String md5 = null;
    if (rawPassword != null) {
      md5 = CryptoUtil.hash(rawPassword);
      md5 = CryptoUtil.encode(md5.getBytes());
    }

    builder.
        requestid(requestIdGenerator.nextRequestId())
        .country("ES")
        .password(md5)
        .username(username)
        .otp_seed(otpSeed)
        .phone(phone)
        .ext(new DeviceExt.Builder()
            .deviceid(okio.ByteString.of(Base64.decode(ShopeeApplication.getInstance()
                .appComponent.getDeviceInfo().getDeviceId(), Base64.DEFAULT)))
            .device_fingerprint(okio.ByteString.of(ShopeeApplication.getInstance()
                .appComponent.getDeviceInfo().getDeviceFingerprint()))
            .user_agent(DeviceInfoProvider.getInstance().getUserAgent())
            .build())
        .vcode(vcode)
        .clientid(ShopeeApplication.getInstance().appComponent.getDeviceInfo().getClientId())
        .platform(4)
        .security_device_fingerprint(FingerprintDelegate.INSTANCE.getFingerprint(ShopeeApplication.getInstance()));

    // Portrait and nickname are optional: null or empty values are left out rather than sent as
    // empty strings.
    if (!TextUtils.isEmpty(portrait)) {
      builder.portrait(portrait);
    }

    if (!TextUtils.isEmpty(nickname)) {
      builder.nickname(nickname);
    }

    Register msg = builder.build();

    return new TcpPacket(12, msg.toByteArray());
  }
}
