/*
 * Builds the username-and-password login packet, a Login message sent as command 13, the same
 * command as phone login. prepareLogin fills the fields from the caller's input and the
 * application's device information, hashes the password, registers the request with the network
 * request manager and sends it. createPacket then assembles the message from those fields.
 */
package com.dalveren.app.network.request.login;

import android.text.TextUtils;
import android.util.Base64;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.manager.NetworkRequestManager;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.modules.app.appmanager.DialogUtils;
import com.dalveren.app.util.CryptoUtil;
import com.dalveren.app.util.DeviceInfoProvider;
import com.dalveren.app.util.zenbedex.FingerprintDelegate;
import com.dalveren.protocol.action.Login;
import com.dalveren.protocol.shop.DeviceExt;

public class UsernameLoginRequest extends BaseLoginRequest {

  public String username;
  public String password;

  public byte[] deviceFingerprint5;
  public String userAgent5;
  public String deviceId5;
  public String otpSeed;
  /**
   * Set from the requestId passed to prepareLogin; isValid and the skip_register_session field
   * both depend on it.
   */
  public String skipRegisterSession4;

  @Override
  public boolean isValid() {
    return !TextUtils.isEmpty(skipRegisterSession4);
  }

  @Override
  public TcpPacket createPacket() {
    // Each build draws a fresh request id and a timestamp in whole seconds cast to int.
    Login.Builder builder = new Login.Builder()
        .requestid(requestIdGenerator.nextRequestId())
        .country("ES")
        .username(username)
        .password(password)
        .is_web(Boolean.FALSE)
        .deviceid(okio.ByteString.of(Base64.decode(deviceId5, Base64.DEFAULT)))
        .appversion(626)
        .is_user_login(true)
        .otp_seed(otpSeed)
        .timestamp((int)(System.currentTimeMillis() / 1000))
        .ext(new DeviceExt.Builder()
            .deviceid(okio.ByteString.of(Base64.decode(deviceId5, Base64.DEFAULT)))
            .device_fingerprint(okio.ByteString.of(deviceFingerprint5))
            .user_agent(userAgent5)
            .build())
        .source("2201")
        .platform(4)
        .app_version_name(DialogUtils.getAppVersion())
        .rn_version(ReactApplication.getInstance().getRnVersion())
        .support_whats_app(true)
        .clientid(ShopeeApplication.getInstance().appComponent.getDeviceInfo().getClientId())
        .support_ivs(ShopeeApplication.getInstance().appComponent.getIvsConfig().isEnabled())
        .security_device_fingerprint(FingerprintDelegate.INSTANCE.getFingerprint(ShopeeApplication.getInstance()));

    // An empty session leaves the field out rather than sending an empty string.
    if (!TextUtils.isEmpty(skipRegisterSession4)) {
      builder.skip_register_session(skipRegisterSession4);
    }

    // The check sees the builder through the adapter before build(), so whatever it does to the
    // builder is part of the packet.
    ShopeeApplication.getInstance().appComponent.getLoginUtil().check(ShopeeApplication.getInstance(), new LoginSdkTagAdapter(builder));

    Login msg = builder.build();
    return new TcpPacket(13, msg.toByteArray());
  }

  /**
   * All fields are assigned before putRequest and send, so the request is complete by the time it
   * is handed over.
   */
  public void prepareLogin(String name, String pass, String otpMessageFeed, String requestId) {
    otpSeed = otpMessageFeed;
    deviceId5 = ShopeeApplication.getInstance().appComponent.getDeviceInfo().getDeviceId();
    deviceFingerprint5 = ShopeeApplication.getInstance().appComponent.getDeviceInfo().getDeviceFingerprint();
    userAgent5 = DeviceInfoProvider.getInstance().getUserAgent();
    username = name;
    // The password is stored as CryptoUtil.encode of the bytes of CryptoUtil.hash(pass), the same
    // transform RegisterRequest uses, and createPacket sends it with no further change.
    String md5 = CryptoUtil.hash(pass);
    password = CryptoUtil.encode(md5.getBytes());
    // An empty or null requestId makes isValid false and leaves skip_register_session out of the
    // message.
    skipRegisterSession4 = requestId;
    NetworkRequestManager.getInstance().putRequest(this);
    send();
  }
}
