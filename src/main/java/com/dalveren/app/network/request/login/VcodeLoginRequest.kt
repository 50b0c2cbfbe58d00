/*
 * Builds the Vcode login directly as a TCP packet instead of returning a message to a base class.
 * createPacket fills a VcodeAppLogin builder from the constructor values and the device store. It
 * then lets the login session checker set an sdk tag through VcodeLoginCallback and serializes the
 * message under command 171. It sets is_user_login to false, unlike the Apple, Google and IVS
 * requests, and isValid always returns true.
 */
package com.dalveren.app.network.request.login

import android.util.Base64
import com.beetalklib.network.tcp.TcpPacket
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.request.ProtocolRequest
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.util.DeviceInfoProvider
import com.dalveren.app.util.zenbedex.FingerprintDelegate
import com.dalveren.protocol.action.VcodeAppLogin
import com.dalveren.protocol.shop.DeviceExt
import okio.ByteString

class VcodeLoginRequest(
        val loginFlow: Int,
        val token: String,
        val username: String?,
        val phone: String?,
        val email: String?,
        val currentLoggedInUserToken: String
) : ProtocolRequest(), Validatable {

    override fun createPacket(): TcpPacket? {
        val deviceStore = ShopeeApplication.get().component.getDeviceStore()
        val deviceId = deviceStore.getDeviceId()
        val devicefp = deviceStore.getFingerprintBytes()

        val deviceinfo = DeviceInfoProvider.instance().userAgent

        // The decoded device id is set both at the top level and inside DeviceExt. Each decode
        // throws IllegalArgumentException if the stored id is not valid Base64.
        val builder = VcodeAppLogin.Builder()
            .requestid(requestId.asString())
            .appversion(626)
            .country("ES")
            .deviceid(ByteString.of(*Base64.decode(deviceId, 0)))
            .timestamp((System.currentTimeMillis() / 1000).toInt())
            .ext(DeviceExt.Builder()
                    .deviceid(ByteString.of(*Base64.decode(deviceId, 0)))
                    .device_fingerprint(ByteString.of(*devicefp))
                    .user_agent(deviceinfo)
                    .build())
            .is_user_login(false)
            .phone(phone)
            .username(username)
            .email(email)
            .vcode_token(token)
            .source("2201")
            .app_version_name(DialogUtils.appVersion)
            .rn_version(ReactApplication.get().rnVersion)
            .clientid(ShopeeApplication.get().component.getDeviceStore().clientId)
            .security_device_fingerprint(FingerprintDelegate.getFingerprint(ShopeeApplication.get()))

        // Empty and whitespace-only tokens are skipped. The parameter is non-nullable, so no null
        // check is needed.
        if (currentLoggedInUserToken.isNotBlank()) {
            builder.skip_register_session(currentLoggedInUserToken)
        }

        val checker = ShopeeApplication.get().component.loginUtil
        checker.check(ShopeeApplication.get(), VcodeLoginCallback(builder))

        // The message is serialized right after the session check. A tag that VcodeLoginCallback
        // sets after this line does not reach the packet bytes.
        return TcpPacket(171, builder.build().toByteArray())
    }

    override fun isValid(): Boolean {
        return true
    }

}
