/*
 * Builds a login packet that authenticates with a verification-code token instead of a password.
 * The constructor takes device id, fingerprint and user agent from the session store and registers
 * the request with NetworkRequestManager. phone, username, email and vcodeToken are left to the
 * public fields. createPacket fills a VcodeAppLogin message and lets the login checker set an sdk
 * tag through VcodeAppLoginSdkTagAdapter.
 */
package com.dalveren.app.network.request.login;

import android.util.Base64;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.manager.NetworkRequestManager;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.modules.app.appmanager.DialogUtils;
import com.dalveren.app.util.DeviceInfoProvider;
import com.dalveren.app.util.zenbedex.FingerprintDelegate;
import com.dalveren.protocol.action.VcodeAppLogin;
import com.dalveren.protocol.shop.DeviceExt;

import okio.ByteString;

/**
 * Login with a verification code token.
 */
public class VcodeAppLoginRequest extends BaseLoginRequest {

    public String phone;

    public String vcodeToken;

    /**
     * Device data captured once at construction, so a request created well before it is sent still
     * carries those earlier values.
     */
    public String deviceId2;

    public byte[] deviceFingerprint2;

    public String userAgent2;

    public String username;
    public String email;

    public VcodeAppLoginRequest() {
        deviceId2 = ShopeeApplication.getInstance().appComponent.getSessionStore().getDeviceId();
        deviceFingerprint2 = ShopeeApplication.getInstance().appComponent.getSessionStore().getDeviceFingerprint();
        userAgent2 = DeviceInfoProvider.getInstance().getUserAgent();

        // Registration happens at construction, before any field is set, and the constructor does
        // not send.
        NetworkRequestManager.getInstance().putRequest(this);
    }

    /**
     * Replaces the base packet entirely. None of BaseLoginRequest's fields are read, and no lang
     * or skip-register session is sent.
     */
    @Override
    public TcpPacket createPacket() {
        VcodeAppLogin.Builder builder = new VcodeAppLogin.Builder();
        // Marked as not a user login, unlike LoginRequest and FacebookLoginRequest, which always
        // send true.
        builder.requestid(requestIdGenerator.nextRequestId())
                .appversion(626)
                .country("ES")
                .deviceid(ByteString.of(Base64.decode(deviceId2, Base64.DEFAULT)))
                .timestamp((int) (System.currentTimeMillis() / 1000))
                .ext(new DeviceExt.Builder()
                        .deviceid(ByteString.of(Base64.decode(deviceId2, Base64.DEFAULT)))
                        .device_fingerprint(ByteString.of(deviceFingerprint2))
                        .user_agent(userAgent2)
                        .build())
                .is_user_login(false)
                .phone(phone)
                .username(username)
                .email(email)
                .vcode_token(vcodeToken)
                .source("2201")
                .app_version_name(DialogUtils.getAppVersion())
                .rn_version(ReactApplication.getInstance().getRnVersion())
                .clientid(ShopeeApplication.getInstance().appComponent.getSessionStore().getClientId())
                .security_device_fingerprint(FingerprintDelegate.INSTANCE.getFingerprint(ShopeeApplication.getInstance()));


        // Runs before build(), so the sdk tag set on the builder lands in the packet.
        ShopeeApplication.getInstance().appComponent.getLoginUtil().check(
                ShopeeApplication.getInstance(),
                new VcodeAppLoginSdkTagAdapter(builder)
        );

        return new TcpPacket(171, builder.build().toByteArray());
    }
}
