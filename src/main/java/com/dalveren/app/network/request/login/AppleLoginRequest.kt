/*
 * Builds the Apple login message from caller-set token and profile fields, plus device, client and
 * app values read from the application component at build time. buildMessage fills a
 * RequestAppleLogin builder and adds the skip-register session only when one is present. It then
 * passes that same builder to the login session checker through AppleLoginCallback. The callback
 * may set sdk_tag, but the tag reaches the message only if it fires before build() on the
 * following line. send calls prepare before the base send, and isValid requires a non-blank
 * skipRegisterSession.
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
import com.dalveren.protocol.action.RequestAppleLogin
import com.dalveren.protocol.shop.DeviceExt
import com.squareup.wire.Message
import okio.ByteString

class AppleLoginRequest : ExtendedRequest(), CompatMessageRequest, Validatable {

    var authorizationCode: String = ""
    var identityToken: String = ""
    var username: String = ""
    var email: String = ""
    var portrait: String = ""
    var otpSeed: String = ""
    var thirdPartySignupVersion: Int? = null
    var skipRegisterSession: String? = null
    var firstName: String? = null
    var lastName: String? = null

    /**
     * Type code 1 goes with command type 2. The Google and IVS requests use type codes 2 and 12
     * with the same command type.
     */
    override fun getTypeCode(): Int {
        return 1
    }

    override fun getCommandType(): Int {
        return 2
    }

    override fun buildMessage(): Message {
        val deviceStore = ShopeeApplication.get().component.getDeviceStore()
        val deviceId = deviceStore.getDeviceId()
        // These are raw fingerprint bytes, while the device id is a Base64 string. The id is
        // decoded with default flags further down, so a malformed id makes Base64.decode throw
        // IllegalArgumentException and no message is built.
        val devicefp = deviceStore.getFingerprintBytes()

        val deviceinfo = DeviceInfoProvider.instance().userAgent
        val clientId = ShopeeApplication.get().component.getDeviceStore().clientId
        val lang = ShopeeApplication.get().component.getDeviceStore().language

        val builder = RequestAppleLogin.Builder()
                .requestid(requestId.asString())
                .authorization_code(authorizationCode)
                .identity_token(identityToken)
                .username(username)
                .email(email)
                .portrait(portrait)
                .third_party_signup_version(thirdPartySignupVersion)
                .otp_seed(otpSeed)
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
                .first_name(firstName)
                .last_name(lastName)
                .lang(lang)

        // Null, empty and whitespace-only tokens leave skip_register_session unset, because only a
        // non-blank value is passed to the builder. isValid uses the same test, so a valid request
        // always carries it.
        if (!skipRegisterSession.isNullOrBlank()) {
            builder.skip_register_session(skipRegisterSession)
        }

        val checker = ShopeeApplication.get().component.loginUtil
        checker.check(ShopeeApplication.get(), AppleLoginCallback(builder))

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
