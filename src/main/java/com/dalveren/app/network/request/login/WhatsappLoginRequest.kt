/*
 * Builds the WhatsApp login request. The WhatsApp token, a fixed country and web flag, device
 * identifiers and client version details go into a RequestWhatsappLogin message under command type
 * 2 and type code 18. skipRegisterSession is attached only when isValid accepts it, and send runs
 * prepare before the base send.
 */
package com.dalveren.app.network.request.login

import android.util.Base64
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.compat.CompatMessageRequest
import com.dalveren.app.network.request.extended.ExtendedRequest
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.util.zenbedex.FingerprintDelegate
import com.dalveren.protocol.action.ClientIdentifier
import com.dalveren.protocol.action.ClientVersion
import com.dalveren.protocol.action.RequestWhatsappLogin
import com.squareup.wire.Message
import okio.ByteString

class WhatsappLoginRequest(
    val whatsappToken: String,
    val skipRegisterSession: String?
) :
    ExtendedRequest(), CompatMessageRequest, Validatable {

    /**
     * True only when skipRegisterSession holds at least one non-whitespace character; null, empty
     * or blank values give false.
     */
    override fun isValid(): Boolean {
        return skipRegisterSession.isNullOrBlank() == false
    }

    override public fun getCommandType(): Int {
        return 2
    }

    override public fun getTypeCode(): Int {
        return 18
    }

    override fun buildMessage(): Message {
        val did = ShopeeApplication.get().component.getDeviceStore().deviceId
        val fp = ShopeeApplication.get().component.getDeviceStore().fingerprintBytes
        // The device id is stored as Base64 text and decoded to raw bytes; the fingerprint bytes
        // are wrapped as they are.
        val n = RequestWhatsappLogin.Builder()
            .requestid(requestIdGenerator.nextRequestId())
            .whatsapp_token(whatsappToken)
            .country("ES")
            .is_web(false)
            .client_identifier(
                ClientIdentifier.Builder()
                    .deviceid(ByteString.of(*Base64.decode(did, Base64.DEFAULT)))
                    .device_fingerprint(ByteString.of(*fp))
                    .security_device_fingerprint(FingerprintDelegate.getFingerprint(
                        ShopeeApplication.get()))
                    .build(),
            )
            .client_version(
                ClientVersion.Builder()
                    .appversion(626)
                    .app_version_name(DialogUtils.appVersion)
                    .rn_version(ReactApplication.get().rnVersion)
                    .sdk_version(DialogUtils.sdkVersion)
                    .build(),
            )
        // Leaves the field unset for a null or blank session rather than sending an empty one.
        if (isValid()) {
            n.skip_register_session(skipRegisterSession)
        }
        return n.build()
    }

    override public fun send() {
        prepare()
        super.send()
    }
}
