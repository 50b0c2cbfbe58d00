/*
 * Builds the Google login message from caller-set token and profile fields, plus device, client
 * and app values read from the application component during buildMessage. The RequestGoogleLogin
 * builder gets the skip-register session only when one is present, then goes to the login session
 * checker wrapped in GoogleLoginCallback. send runs prepare ahead of the inherited send. isValid
 * accepts the request only when skipRegisterSession is non-blank.
 */
package com.dalveren.app.network.request.login

import android.util.Base64
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.compat.CompatMessageRequest
import com.dalveren.app.network.request.extended.ExtendedRequest
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.util.DeviceInfoProvider
import com.dalveren.app.util.zenbedex.FingerprintDelegate
import com.dalveren.protocol.action.RequestGoogleLogin
import com.dalveren.protocol.shop.DeviceExt
import com.squareup.wire.Message
import okio.ByteString

class GoogleLoginRequest : ExtendedRequest(), CompatMessageRequest, Validatable {

    var authorizationCode: String = ""
    var identityToken: String = ""
    var username: String = ""
    var email: String = ""
    var portrait: String = ""
    var otpSeed: String = ""
    var thirdPartySignupVersion: Int? = null
    var skipRegisterSession: String? = null

    /**
     * Type code 2 goes with command type 2. The Apple request uses type code 1 and the IVS request
     * uses 12, both with the same command type.
     */
    override fun getTypeCode(): Int {
        return 2
    }

    override fun getCommandType(): Int {
        return 2
    }

    override fun buildMessage(): Message {
        val deviceStore = ShopeeApplication.get().component.getDeviceStore()
        val deviceId = deviceStore.getDeviceId()
        // The stored device id is Base64 text and is decoded with default flags when building
        // DeviceExt. A value that is not valid Base64 throws IllegalArgumentException there.
        val devicefp = deviceStore.getFingerprintBytes()

        val deviceinfo = DeviceInfoProvider.instance().userAgent
        val clientId = ShopeeApplication.get().component.getDeviceStore().clientId
        val lang = ShopeeApplication.get().component.getDeviceStore().language

        val builder = RequestGoogleLogin.Builder()
                .requestid(requestId.asString())
                .authorization_code(authorizationCode)
                .identity_token(identityToken)
                .username(username)
                .email(email)
                .portrait(portrait)
                .otp_seed(otpSeed)
                .third_party_signup_version(thirdPartySignupVersion)
                .country("ES")
                .is_web(false)
                .is_user_login(true)
                .appversion(626)
                .app_version_name(DialogUtils.appVersion)
                .rn_version(ReactApplication.get().rnVersion)
                .source("2201")
                .platform(4)
                .ext(DeviceExt.Builder()
                        .deviceid(ByteString.of(*Base64.decode(deviceId, 0)))
                        .device_fingerprint(ByteString.of(*devicefp))
                        .user_agent(deviceinfo)
                        .build())
                .clientid(clientId)
                .support_ivs(ShopeeApplication.get().component.ivsConfig.isEnabled)
                .security_device_fingerprint(FingerprintDelegate.getFingerprint(ShopeeApplication.get()))
                .lang(lang)

        // A blank or null token is not written, so the field stays unset; this matches the isValid
        // check.
        if (!skipRegisterSession.isNullOrBlank()) {
            builder.skip_register_session(skipRegisterSession)
        }

        // The checker receives the same builder instance. A tag set through GoogleLoginCallback is
        // included only if it is set before build() runs below.
        val checker = ShopeeApplication.get().component.loginUtil
        checker.check(ShopeeApplication.get(), GoogleLoginCallback(builder))

        return builder.build()
    }

    override fun send() {
        prepare()
        super.send()
    }

    override fun isValid(): Boolean {
        return !skipRegisterSession.isNullOrBlank()
    }

}
