/*
 * Email and password login that replaces BaseLoginRequest's packet. init records the OTP seed and
 * session id, copies device id, fingerprint and user agent from the session store into this
 * class's own fields, hashes and encodes the password through CryptoUtil, then registers the
 * request and sends it. createPacket builds the Login message from these fields only, not from the
 * base class's account store.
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

import okio.ByteString;

public class LoginRequest extends BaseLoginRequest {

    public String email;
    /**
     * Separate from the base skipRegisterSession; isValid and createPacket in this class read only
     * this one.
     */
    public String skipRegisterSession2;

    public String otpSeed;

    /**
     * This class's own copies of the device data, filled only by this class's init.
     */
    public String deviceId3;

    public byte[] deviceFingerprint3;

    public String userAgent3;
    /**
     * After init this holds the encoded hash, not the password as passed in.
     */
    public String password;

    @Override
    public boolean isValid() {
        // A null or empty session id passed to init makes the request invalid.
        return (!TextUtils.isEmpty(skipRegisterSession2));
    }

    @Override
    public TcpPacket createPacket() {
        Login.Builder builder = new Login.Builder()
                .requestid(requestIdGenerator.nextRequestId())
                .country("ES")
                .email(this.email)
                .password(this.password)
                .is_web(false)
                .is_user_login(true)
                .deviceid(ByteString.of(Base64.decode(deviceId3, Base64.DEFAULT)))
                .appversion(626)
                .timestamp((int) (System.currentTimeMillis() / 1000))
                .otp_seed(otpSeed)
                .ext(new DeviceExt.Builder()
                        .deviceid(ByteString.of(Base64.decode(deviceId3, Base64.DEFAULT)))
                        .device_fingerprint(ByteString.of(deviceFingerprint3))
                        .user_agent(userAgent3)
                        .build()

                )
                .source("2201")
                .app_version_name(DialogUtils.getAppVersion())
                .rn_version(ReactApplication.getInstance().getRnVersion())
                .support_whats_app(true)
                .clientid(ShopeeApplication.getInstance().appComponent.getSessionStore().getClientId())
                .support_ivs(ShopeeApplication.getInstance().appComponent.getIvsConfig().isEnabled())
                .platform(4)
                .security_device_fingerprint(FingerprintDelegate.INSTANCE.getFingerprint(ShopeeApplication.getInstance()));

        // Added only when non-empty, so an invalid request goes out without a skip-register
        // session.
        if (!TextUtils.isEmpty(skipRegisterSession2)) {
            builder.skip_register_session(skipRegisterSession2);
        }


        // Keep this before build(): the adapter sets the sdk tag on this same builder.
        ShopeeApplication.getInstance().appComponent.getLoginUtil().check(
                ShopeeApplication.getInstance(),
                new LoginSdkTagAdapter(builder)
        );
        Login login = builder.build();

        return new TcpPacket(13, login.toByteArray());
    }


    public void init(String email, String password, String otpSeed, String sessionId) {
        this.otpSeed = otpSeed;

        deviceId3 = ShopeeApplication.getInstance().appComponent.getSessionStore().getDeviceId();
        deviceFingerprint3 = ShopeeApplication.getInstance().appComponent.getSessionStore().getDeviceFingerprint();
        userAgent3 = DeviceInfoProvider.getInstance().getUserAgent();

        this.email = email;
        // The password is hashed, the bytes of the hash are encoded, and only that result is kept.
        this.password = CryptoUtil.encode(CryptoUtil.hash(password).getBytes());
        skipRegisterSession2 = sessionId;

        // The request is registered with the manager before send() is called.
        NetworkRequestManager.getInstance().putRequest(this);
        send();
    }
}
