/*
 * Builds the main login packet from device data and stored account preferences. init captures the
 * account store, device id, fingerprint, user agent and login flags, registers the request with
 * NetworkRequestManager and sends. createPacket then decodes the Base64 device id, fills the Login
 * message, and lets the login checker set an sdk tag through LoginSdkTagAdapter before building.
 * isValid holds only when a skip-register session is present.
 */
package com.dalveren.app.network.request.login;

import android.text.TextUtils;
import android.util.Base64;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.AppStore;
import com.dalveren.app.manager.NetworkRequestManager;
import com.dalveren.app.network.request.ProtocolRequest;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.modules.app.appmanager.DialogUtils;
import com.dalveren.app.util.DeviceInfoProvider;
import com.dalveren.app.util.zenbedex.FingerprintDelegate;
import com.dalveren.protocol.action.Login;
import com.dalveren.protocol.shop.DeviceExt;

import com.tale.prettysharedpreferences.StringEditor;

import okio.ByteString;

public class BaseLoginRequest extends ProtocolRequest implements Validatable {

    public AppStore accountStore;
    public boolean isUserLogin;
    public String deviceId;

    public byte[] deviceFingerprint;

    public String userAgent;
    public String skipRegisterSession;

    @Override
    public TcpPacket createPacket() {
        Login.Builder builder = new Login.Builder();
        builder.requestid(requestIdGenerator.nextRequestId())
                .is_user_login(isUserLogin)
                .deviceid(ByteString.of(Base64.decode(deviceId, Base64.DEFAULT)))
                .country("ES")
                .is_web(false)
                .appversion(626)
                .timestamp((int) (System.currentTimeMillis() / 1000))
                .ext(new DeviceExt.Builder()
                        .deviceid(ByteString.of(Base64.decode(deviceId, Base64.DEFAULT)))
                        .device_fingerprint(ByteString.of(deviceFingerprint))
                        .user_agent(userAgent)
                        .build()
                )
                .source("2201")
                .app_version_name(DialogUtils.getAppVersion())
                .rn_version(ReactApplication.getInstance().getRnVersion())
                .clientid(ShopeeApplication.getInstance().appComponent.getSessionStore().getClientId())
                .security_device_fingerprint(FingerprintDelegate.INSTANCE.getFingerprint(ShopeeApplication.getInstance()))
                .skip_register_session(skipRegisterSession)
                .lang(ShopeeApplication.getInstance().appComponent.getSessionStore().getLanguage());

        // Log in with the stored token when there is one, else with the stored credentials
        // With a non-empty stored account token, the stored token is sent, the password is sent as
        // an empty string, and phone, username and email are not set.
        if (accountStore != null
                && !TextUtils.isEmpty((CharSequence) accountStore.getAccountTokenPrefs().getOr(""))) {
            StringEditor<AppStore> token = accountStore.getTokenPrefs();
            builder.token(token.getOr(""))
                    .password("");
        } else if (accountStore != null) {
            // Reached when the account token is empty. Each stored credential falls back to an
            // empty string when it is absent.
            StringEditor<AppStore> phone = accountStore.getPhonePrefs();
            StringEditor<AppStore> username = accountStore.getUsernamePrefs();
            StringEditor<AppStore> password = accountStore.getPasswordPrefs();
            StringEditor<AppStore> email = accountStore.getEmailPrefs();
            builder.phone(phone.getOr(""))
                    .username(username.getOr(""))
                    .password(password.getOr(""))
                    .email(email.getOr(""));
        }

        // Runs after the token or credentials have been chosen and before build(), so any sdk tag
        // the callback sets on the builder by then is serialized. With a null accountStore neither
        // branch ran, and the message carries no credentials.
        ShopeeApplication.getInstance().appComponent.getLoginUtil().check(
                ShopeeApplication.getInstance(),
                new LoginSdkTagAdapter(builder)
        );

        Login login = builder.build();
        return new TcpPacket(13, login.toByteArray());
    }

    /**
     * The fingerprint and user agent are read at call time and kept in fields, so createPacket
     * uses these snapshots and not later session-store values.
     */
    public void init(AppStore accountStore, String deviceId, boolean isUserLogin, String skipRegisterSession) {
        this.accountStore = accountStore;
        this.deviceId = deviceId;
        this.deviceFingerprint = ShopeeApplication.getInstance().appComponent.getSessionStore().getDeviceFingerprint();
        this.userAgent = DeviceInfoProvider.getInstance().getUserAgent();
        this.isUserLogin = isUserLogin;
        this.skipRegisterSession = skipRegisterSession;

        // The request is registered with the manager before send() is called.
        NetworkRequestManager.getInstance().putRequest(this);
        send();
    }

    @Override
    public boolean isValid() {
        // A null or empty skipRegisterSession makes the request invalid.
        return (!TextUtils.isEmpty(skipRegisterSession));
    }
}
