/*
 * Builds the SendVcode message that asks the server to send a verification code. One of the
 * constructors sets the phone, seed, operation and optional captcha data. setActionType then
 * stores the action type, token and OTP flags and sends at once. buildMessage reads those fields
 * and scans the available channels in the shared ChannelConfig to record which apps are installed.
 * It then fills the supported, installed and not-installed channel lists, and send posts a
 * START_SEND_V_CODE event before handing over to the base class.
 */
package com.dalveren.app.network.request.login

import android.text.TextUtils
import android.util.Base64
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.compat.CompatMessageRequest
import com.dalveren.app.network.request.ProtocolRequest
import com.dalveren.app.ui.auth2.otp3rd.config.ChannelConfig
import com.dalveren.app.ui.auth2.whatsapp.model.ChannelInstallState
import com.dalveren.app.util.DeviceInfoProvider
import com.dalveren.app.util.IntentUtil
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.protocol.action.AppInstallationStatus
import com.dalveren.protocol.action.SendVcode
import com.dalveren.protocol.shop.DeviceExt
import com.dalveren.protocol.shop.VcodeActionType
import com.dalveren.protocol.shop.VcodeOperationType
import com.squareup.wire.Message
import okio.ByteString
import java.util.Objects

open class SendVcodeRequest : ProtocolRequest, CompatMessageRequest {
    val phone: String
    private var mToken: String? = null
    private var otpSeed: String? = null
    private var operation = 0
    private var lazy = false
    private var captchaToken: String? = null
    private var captchaScenario: String? = null

    constructor(phone: String?, otpSeed: String?, operation: Int) {
        // A null phone is encoded as the empty string, so phone is never null.
        this.phone = PhoneNumberHelper.encode(phone ?: "")
        this.otpSeed = otpSeed
        this.operation = operation
    }

    constructor(phone: String?, captchaToken: String?, captchaScenario: String?, otpSeed: String?, operation: Int, lazy: Boolean) {
        this.phone = PhoneNumberHelper.encode(phone ?: "")
        this.otpSeed = otpSeed
        this.captchaToken = captchaToken
        this.captchaScenario = captchaScenario
        this.operation = operation
        this.lazy = lazy
    }

    constructor(phone: String?, otpSeed: String?, operation: Int, lazy: Boolean) {
        this.phone = PhoneNumberHelper.encode(phone ?: "")
        this.otpSeed = otpSeed
        this.operation = operation
        this.lazy = lazy
    }

    override fun buildMessage(): Message {
        prepare()
        val builder = SendVcode.Builder()
        builder.requestid(requestIdGenerator.nextRequestId())
        builder.country("ES")
        if (!TextUtils.isEmpty(mToken)) {
            builder.m_token(mToken)
        }
        // The phone field is always set, falling back to an empty string.
        if (!TextUtils.isEmpty(phone)) {
            builder.phone(phone)
        } else {
            builder.phone("")
        }
        // Values from 1 up to the number of VcodeActionType entries pass through unchanged;
        // otherwise, for example with the default -1, the action type is 2 when isWhatsappAction
        // is set and 1 when it is not.
        if (actionType > 0 && actionType <= VcodeActionType.values().size) {
            builder.action_type(actionType)
        } else if (isWhatsappAction) {
            builder.action_type(2)
        } else {
            builder.action_type(1)
        }
        if (!TextUtils.isEmpty(otpSeed)) {
            builder.otp_seed(otpSeed)
        }
        builder.operation(operation)
        // new_otp is the inverse of isOldOtp, so the default false sends true.
        builder.new_otp(!isOldOtp)
        builder.appversion(626)
        builder.lazy(lazy)
        builder.platform(4)
        builder.support_whats_app(true)
        builder.force_action_type(if (forceActionType) 1 else 0)
        // With a scenario, the captcha token is sent as a signature next to the scenario; without
        // one, it goes in captcha_token.
        if (!captchaScenario.isNullOrEmpty()) {
            builder.captcha_signature(captchaToken)
            builder.captcha_scenario(captchaScenario)
        } else {
            builder.captcha_token(captchaToken)
        }
        builder.clientid(ShopeeApplication.get().component.getDeviceStore().clientId)
        // The stored device id is Base64 text and is decoded to raw bytes for DeviceExt.
        val did = ShopeeApplication.get().component.getDeviceStore().deviceId
        val fp = ShopeeApplication.get().component.getDeviceStore().fingerprintBytes
        val userAgentContent = DeviceInfoProvider.instance().userAgent
        builder.ext(
            DeviceExt.Builder()
                .deviceid(ByteString.of(*Base64.decode(did, Base64.DEFAULT)))
                .device_fingerprint(ByteString.of(*fp))
                .user_agent(userAgentContent)
                .build(),
        )
        builder.lang(ShopeeApplication.get().component.getDeviceStore().getLanguage())
        val supportedChannels = channelConfig.channelMap.values.filter { it.isAvailable() }.toList()
        supportedChannels.forEach {
            // A channel counts as INSTALLED if any of its package names is installed. The state is
            // written onto the channel objects held by the shared config, so it stays there after
            // this call.
            it.installStatus = if (it
                .packageNames
                .any { packageName ->
                    IntentUtil.isPackageInstalled(
                        ShopeeApplication.get(),
                        packageName,
                    )
                }
            ) {
                ChannelInstallState.INSTALLED
            } else {
                ChannelInstallState.NOT_INSTALLED
            }
        }
        val supportedChannelsVcodeType = supportedChannels.map { it.vcodeType }
        // SMS and WhatsApp are always offered, followed by any other available channel
        val defaultChannels = mutableListOf(1, 2)
        // Other channel types are appended once each, in the order of the supported list; for
        // example, available types 2 and 5 give 1, 2, 5.
        supportedChannelsVcodeType.forEach {
            if (!defaultChannels.contains(it)) {
                defaultChannels.add(it)
            }
        }
        builder.supported_channels(defaultChannels)
        // Each supported channel was given one of the two states above, so each one lands in
        // exactly one of these lists.
        builder.app_installation_status(
            AppInstallationStatus.Builder().installed_channels(
                supportedChannels.asSequence().filter {
                    it.installStatus == ChannelInstallState.INSTALLED
                }.map { it.vcodeType }.toList(),
            ).not_installed_channels(
                supportedChannels.asSequence().filter {
                    it.installStatus == ChannelInstallState.NOT_INSTALLED
                }.map { it.vcodeType }.toList(),
            ).build(),
        )
        return builder.build()
    }

    /**
     * Throws if the request tracker is null, before the event is posted or anything is sent.
     */
    override fun send() {
        Objects.requireNonNull(ShopeeApplication.get().component.requestTracker())
        com.ixtefen.android.appkit.eventbus.EventBus.post(
            "START_SEND_V_CODE",
            null,
            com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS,
        )
        super.send()
    }

    private var isOldOtp = false
    private var forceActionType = false
    /**
     * -1 means no action type has been chosen, which buildMessage turns into the fallback action
     * type.
     */
    private var actionType = -1
    private val channelConfig = ChannelConfig.Holder.instance

    override fun getCommandId(): Int {
        return 15
    }

    var isWhatsappAction = false
        private set

    /** Whether the code is for a sign-up (the ACCOUNT_REGISTER operation). */
    val isSignUpFlow: Boolean
        get() = operation == VcodeOperationType.ACCOUNT_REGISTER.value

    /**
     * Calling this both sets up and sends the request, so the stored values are the ones the
     * outgoing message carries. An action type of 2 also marks the request as a WhatsApp action.
     */
    fun setActionType(actionType: Int, token: String?, isOldOtp: Boolean, forceActionType: Boolean) {
        this.actionType = actionType
        mToken = token
        this.isOldOtp = isOldOtp
        this.forceActionType = forceActionType
        isWhatsappAction = actionType == 2
        send()
    }
}
