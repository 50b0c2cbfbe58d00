/*
 * Builds the verification-code login packet, a VcodeAppLogin message sent as command 171. Two
 * entry points fill the shared fields and send. prepareVcodeLogin handles a phone, email or
 * username login with loginType 2, and prepareVcodeTokenLogin handles a token login with a
 * loginType given by the caller. createPacket then decides how the prior session token is sent,
 * whether a token saved in the user store replaces the caller's identity and code, and whether the
 * code goes as vcode or vcode_token.
 */
package com.dalveren.app.network.request.login;

import android.text.TextUtils;
import android.util.Base64;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.AppStore;
import com.dalveren.app.manager.NetworkRequestManager;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.modules.app.appmanager.DialogUtils;
import com.dalveren.app.util.DeviceInfoProvider;
import com.dalveren.app.util.PhoneNumberHelper;
import com.dalveren.app.util.zenbedex.FingerprintDelegate;
import com.dalveren.protocol.action.VcodeAppLogin;
import com.dalveren.protocol.shop.DeviceExt;
import com.tale.prettysharedpreferences.StringEditor;

public class VcodeLoginRequest2 extends BaseLoginRequest {
  public String vcode;

  public String email;
  public String username;

  public String userAgent6;
  public String deviceId6;
  public String otpSeed;
  /**
   * When non-empty, it is sent as prev_token for loginType 7 and as skip_register_session for any
   * other type.
   */
  public String prevToken;
  /**
   * Boxed, and unboxed in createPacket when a vcode is present; both prepare methods assign it.
   */
  public Boolean isUserLogin2;
  public byte[] deviceFingerprint6;

  public int loginType;
  public String mToken;
  public AppStore userStore;
  public String phone;
  public Integer thirdPartySignupMethod;
  public boolean isFirstLogin;

  @Override
  public boolean isValid() {
    // True only when prevToken is non-empty. createPacket uses it twice: for the session field and
    // to decide whether the stored token may be used.
    return !TextUtils.isEmpty(prevToken);
  }

  @Override
  public TcpPacket createPacket() {
    VcodeAppLogin.Builder builder = new VcodeAppLogin.Builder()
        .requestid(requestIdGenerator.nextRequestId())
        .appversion(626)
        .country("ES")
        .deviceid(okio.ByteString.of(Base64.decode(deviceId6, Base64.DEFAULT)))
        .timestamp((int) (System.currentTimeMillis() / 1000))
        .ext(new DeviceExt.Builder()
            .deviceid(okio.ByteString.of(Base64.decode(deviceId6, Base64.DEFAULT)))
            .device_fingerprint(okio.ByteString.of(deviceFingerprint6))
            .user_agent(userAgent6)
            .build())
        .is_user_login(isUserLogin2)
        .third_party_signup_method(thirdPartySignupMethod)
        .source("2201")
        .app_version_name(DialogUtils.getAppVersion())
        .rn_version(ReactApplication.getInstance().getRnVersion())
        .clientid(ShopeeApplication.getInstance().appComponent.getDeviceInfo().getClientId())
        .support_ivs(ShopeeApplication.getInstance().appComponent.getIvsConfig().isEnabled())
        .platform(4)
        .security_device_fingerprint(FingerprintDelegate.INSTANCE.getFingerprint(ShopeeApplication.getInstance()));
    if (isValid()) {
      // Example: prepareVcodeLogin fixes loginType at 2, so any non-empty prevToken it supplies
      // goes as skip_register_session; prev_token is only sent by prepareVcodeTokenLogin called
      // with 7.
      if (loginType == 7) {
        builder.prev_token(prevToken);
      } else {
        builder.skip_register_session(prevToken);
      }
    }

    // A stored vcode token is reused only when no session token is set and one was saved before
    // On this path only the stored token and the phone go out. Username, email, vcode and mToken
    // are not sent even when set.
    if (!isValid() && (userStore != null
        && !TextUtils.isEmpty((CharSequence) userStore.getPrefs().getOr("")))) {
      // Reads the saved token again from the same preference; the condition above guarantees it is
      // non-empty here.
      StringEditor<AppStore> storedTokenPref = userStore.getPrefs();
      builder.vcode_token(storedTokenPref.getOr(""));
      if (!TextUtils.isEmpty(phone)) {
        builder.phone(phone);
      }
    } else {
      // A phone takes precedence: when one is set, neither username nor email is sent, even if
      // present.
      if (!TextUtils.isEmpty(phone)) {
        builder.phone(phone);
      } else {
        if (!TextUtils.isEmpty(username)) {
          builder.username(username);
        }
        if (!TextUtils.isEmpty(email)) {
          builder.email(email);
        }
      }

      if (!TextUtils.isEmpty(vcode)) {
        // Example: prepareVcodeTokenLogin forces isUserLogin2 true, so its code goes as vcode,
        // while prepareVcodeLogin called with userLogin false sends the caller's code as
        // vcode_token instead.
        if (isUserLogin2) {
          builder.vcode(vcode);
        } else {
          builder.vcode_token(vcode);
        }
      }

      if (!TextUtils.isEmpty(mToken)) {
        builder.m_token(mToken);
      }
    }

    // Added on either path, but only when non-empty.
    if (!TextUtils.isEmpty(otpSeed)) {
      builder.otp_seed(otpSeed);
    }

    // Runs after all optional fields are set and before build(), so the check works on the
    // finished builder through the adapter.
    ShopeeApplication.getInstance().appComponent.getLoginUtil().check(ShopeeApplication.getInstance(), new VcodeAppLoginSdkTagAdapter(builder));

    VcodeAppLogin msg = builder.build();
    return new TcpPacket(171, msg.toByteArray());
  }

  /**
   * Sets loginType to 2 and stores the phone after it passes through the phone encoder. Fields
   * this method does not assign, such as mToken and thirdPartySignupMethod, keep whatever values
   * they already held.
   */
  public void prepareVcodeLogin(
      AppStore userStore,
      String deviceId,
      String phone,
      String vCode,
      String emailVC,
      String name,
      String otp,
      boolean userLogin,
      String prevToken
  ) {
    this.userStore = userStore;
    this.deviceId6 = deviceId;
    deviceFingerprint6 = ShopeeApplication.getInstance().appComponent.getDeviceInfo().getDeviceFingerprint();
    userAgent6 = DeviceInfoProvider.getInstance().getUserAgent();
    this.phone = PhoneNumberHelper.INSTANCE.encode(phone);
    vcode = vCode;
    otpSeed = otp;
    isUserLogin2 = userLogin;
    email = emailVC;
    username = name;
    loginType = 2;
    this.prevToken = prevToken;
    NetworkRequestManager.getInstance().putRequest(this);
    send();
  }

  /**
   * Leaves phone, email and username untouched, so unless they were set earlier on this instance
   * the message carries none of them. The code always goes as vcode because isUserLogin2 is forced
   * true.
   */
  public void prepareVcodeTokenLogin(
      AppStore userStore,
      String deviceId,
      String mVcode,
      String otp,
      String token,
      int loginType,
      String requestId) {
    this.userStore = userStore;
    this.deviceId6 = deviceId;
    deviceFingerprint6 = ShopeeApplication.getInstance().appComponent.getDeviceInfo().getDeviceFingerprint();
    userAgent6 = DeviceInfoProvider.getInstance().getUserAgent();
    vcode = mVcode;
    otpSeed = otp;
    isUserLogin2 = true;
    mToken = token;
    this.loginType = loginType;
    // requestId becomes prevToken, so a non-empty value makes isValid true and rules out the
    // stored-token path.
    prevToken = requestId;
    NetworkRequestManager.getInstance().putRequest(this);
    send();
  }
}
