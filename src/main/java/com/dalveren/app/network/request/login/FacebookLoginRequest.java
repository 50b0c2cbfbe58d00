/*
 * Builds the Facebook access-token login packet. The token constructor and setFbAccessToken store
 * the token, persist it in the Facebook preference and stamp the current time in seconds.
 * createPacket reads device id, fingerprint, user agent and language from the session store,
 * registers the request with NetworkRequestManager, fills the FacebookLogin message, and lets the
 * login checker set an sdk tag through FacebookLoginSdkTagAdapter. send() runs prepare() first.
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
import com.dalveren.protocol.action.FacebookLogin;
import com.dalveren.protocol.shop.DeviceExt;

import okio.ByteString;

public class FacebookLoginRequest extends ProtocolRequest implements Validatable {

    public String email;

    /**
     * Defaults to an empty string rather than null.
     */
    public String otpSeed = "";

    public String fbAccessToken;
    public String username;
    public String skipRegisterSession;

    /**
     * Fixed to true, so every packet from this class is marked as a user login.
     */
    public final boolean isUserLogin = true;
    public String portrait;
    public String shopCover;
    /**
     * In seconds. Set by the token constructor and by setFbAccessToken; the no-argument
     * constructor leaves it at 0 until setFbAccessToken is called.
     */
    public int timestamp;
    public Integer thirdPartySignupVersion;

    public FacebookLoginRequest(String fbAccessToken, String username) {
        this.fbAccessToken = fbAccessToken;
        if (fbAccessToken != null) {
            // Persist the access token in the facebook preference
            AppStore.getInstance().getFacebookPrefs().put(fbAccessToken).apply();
        }
        this.username = username;
        this.timestamp = com.ixtefen.android.appkit.tools.helper.IdHelper.currentTimeSeconds();
    }

    /**
     * Leaves every field unset; the token and timestamp come later through setFbAccessToken and
     * the public fields.
     */
    public FacebookLoginRequest() {
    }

    @Override
    public boolean isValid() {
        // Valid only with a non-empty skip-register session, the same value that createPacket adds
        // when it is present.
        return (!TextUtils.isEmpty(skipRegisterSession));
    }

    @Override
    public TcpPacket createPacket() {
        String deviceId = ShopeeApplication.getInstance().appComponent.getSessionStore().getDeviceId();
        byte[] deviceFingerprint = ShopeeApplication.getInstance().appComponent.getSessionStore().getDeviceFingerprint();
        String userAgent = DeviceInfoProvider.getInstance().getUserAgent();
        String langCode = ShopeeApplication.getInstance().appComponent.getSessionStore().getLanguage();

        // Registration happens each time a packet is built, inside createPacket rather than in an
        // init method.
        NetworkRequestManager.getInstance().putRequest(this);

        FacebookLogin.Builder builder = new FacebookLogin.Builder();
        builder.fb_access_token(fbAccessToken).requestid(requestIdGenerator.nextRequestId())
                .portrait(portrait)
                .shop_cover(shopCover)
                .email(email)
                .is_user_login(this.isUserLogin)
                .username(username)
                .otp_seed(otpSeed)
                .third_party_signup_version(thirdPartySignupVersion)
                .deviceid(ByteString.of(Base64.decode(ShopeeApplication.getInstance()
                        .appComponent.getSessionStore().getDeviceId(), Base64.DEFAULT)))
                .ext(new DeviceExt.Builder()
                        .deviceid(ByteString.of(Base64.decode(deviceId, Base64.DEFAULT)))
                        .device_fingerprint(ByteString.of(deviceFingerprint))
                        .user_agent(userAgent)
                        .build())
                .country("ES")
                .timestamp(timestamp)
                .appversion(626)
                .source("2201")
                .platform(4)
                .app_version_name(DialogUtils.getAppVersion())
                .rn_version(ReactApplication.getInstance().getRnVersion())
                .clientid(ShopeeApplication.getInstance().appComponent.getSessionStore().getClientId())
                .support_ivs(ShopeeApplication.getInstance().appComponent.getIvsConfig().isEnabled())
                .security_device_fingerprint(FingerprintDelegate.INSTANCE.getFingerprint(ShopeeApplication.getInstance()))
                .lang(langCode)
                .build();

        // Added only when non-empty, so both null and empty leave the field out.
        if (!TextUtils.isEmpty(skipRegisterSession)) {
            builder.skip_register_session(skipRegisterSession);
        }

        // Runs before the final build(), so an sdk tag set on the builder by the callback is part
        // of the serialized message.
        ShopeeApplication.getInstance().appComponent.getLoginUtil().check(
                ShopeeApplication.getInstance(),
                new FacebookLoginSdkTagAdapter(builder)
        );

        FacebookLogin login = builder.build();

        return new TcpPacket(77, login.toByteArray());
    }

    @Override
    public void send() {
        // prepare() runs before every send, so send() alone both prepares the request and
        // dispatches it.
        prepare();
        super.send();
    }

    /**
     * Example: a non-null token is written to the Facebook preference and the timestamp is reset
     * to now. A null token only clears the field and refreshes the time.
     */
    public void setFbAccessToken(String fbAccessToken) {
        this.fbAccessToken = fbAccessToken;
        if (fbAccessToken != null) {
            AppStore.getInstance().getFacebookPrefs().put(fbAccessToken).apply();
        }
        this.timestamp = com.ixtefen.android.appkit.tools.helper.IdHelper.currentTimeSeconds();
    }
}
