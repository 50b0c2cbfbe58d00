/*
 * Builds the phone-and-password login packet, a Login message sent as command 13. A caller fills
 * the public fields, then createPacket combines them with fixed client values, values read from
 * the application at call time and a security fingerprint. The device fields are read as given, so
 * they must be set before createPacket runs.
 */
package com.dalveren.app.network.request.login;

import android.text.TextUtils;
import android.util.Base64;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.modules.app.appmanager.DialogUtils;
import com.dalveren.app.util.zenbedex.FingerprintDelegate;
import com.dalveren.protocol.action.Login;
import com.dalveren.protocol.shop.DeviceExt;

public class PhoneLoginRequest extends BaseLoginRequest {

  public String phone;
  public String password;

  /**
   * The raw fingerprint bytes and the Base64 device id below go into the DeviceExt block.
   * deviceId4 is decoded twice, once for the top-level device id and once for the extension.
   */
  public byte[] deviceFingerprint4;
  public String userAgent4;
  public String deviceId4;
  public String otpSeed;
  public String skipRegisterSession3;

  @Override
  public boolean isValid() {
    // True only when a skip-register session is set; the same condition decides below whether
    // skip_register_session is sent.
    return !TextUtils.isEmpty(skipRegisterSession3);
  }

  @Override
  public TcpPacket createPacket() {
    // Each call draws a fresh request id and stamps the current time in whole seconds
    // (milliseconds divided by 1000, cast to int), so two packets built from one instance differ.
    Login.Builder builder = new Login.Builder()
        .requestid(requestIdGenerator.nextRequestId())
        .country("ES")
        .phone(phone)
        .password(password)
        .is_web(Boolean.FALSE)
        .appversion(626)
        .deviceid(okio.ByteString.of(Base64.decode(deviceId4, Base64.DEFAULT)))
        .is_user_login(true)
        .otp_seed(otpSeed)
        .timestamp((int)(System.currentTimeMillis() / 1000))
        .ext(new DeviceExt.Builder()
            .deviceid(okio.ByteString.of(Base64.decode(deviceId4, Base64.DEFAULT)))
        .device_fingerprint(okio.ByteString.of(deviceFingerprint4))
        .user_agent(userAgent4)
        .build())
        .source("2201")
        .platform(4)
        .app_version_name(DialogUtils.getAppVersion())
        .rn_version(ReactApplication.getInstance().getRnVersion())
        .support_whats_app(true)
        .clientid(ShopeeApplication.getInstance().appComponent.getDeviceInfo().getClientId())
        .support_ivs(ShopeeApplication.getInstance().appComponent.getIvsConfig().isEnabled())
        .security_device_fingerprint(FingerprintDelegate.INSTANCE.getFingerprint(ShopeeApplication.getInstance()));
    // Left out when empty, so the message then carries no skip-register session at all.
    if (!TextUtils.isEmpty(skipRegisterSession3)) {
      builder.skip_register_session(skipRegisterSession3);
    }

    // Runs after every field is set and before build(), so the check can still reach the builder
    // through the adapter and its effect is part of the packet.
    ShopeeApplication.getInstance().appComponent.getLoginUtil().check(ShopeeApplication.getInstance(), new LoginSdkTagAdapter(builder));

    Login msg = builder.build();
    return new TcpPacket(13, msg.toByteArray());
  }
}
