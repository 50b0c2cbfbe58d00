package com.dalveren.app.ui.auth2.flow

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.network.BBRequestId
import com.dalveren.app.network.processors.data.AuthResultData
import com.dalveren.app.network.request.login.RegisterRequest
import com.dalveren.app.network.request.login.SendVcodeRequest
import com.dalveren.app.ui.auth2.otp.OtpFlow
import com.dalveren.app.ui.auth2.otp.VerifyOtpActivity_
import com.dalveren.app.util.ErrorToastUtils
import com.dalveren.es.R

/**
 * A flow that proves the user holds [phoneNumber] with a verification code: it has the code sent
 * for its [operation], opens the OTP page once the code is out, and hands the entered code to
 * [onOtpEntered]. Sign-in failures of the flow's requests come back to [onLoginFailed]. A flow
 * that signs the user up [register]s the phone with the verified code and a password; once the
 * account exists the flow ends.
 */
abstract class PhoneVerificationFlow(
    context: Context,
    override val phoneNumber: String,
    override val operation: Int
) : AuthFlow(context), OtpFlow {

    override var channelType: Int = 1

    /** The seed of the code last sent; the code is checked together with it. */
    var otpSeed: String = ""

    /** The code the user entered last. */
    var enteredOtp: String? = null

    private var otpPageOpened = false

    private val verificationEvents = object : EventBusHandle {
        private val sentListener = EventBusListener { openOtpPage() }

        private val sendFailListener = EventBusListener {
            showError((it.data as AuthResultData).message)
        }

        private val loginFailListener = EventBusListener {
            onLoginFailed(it.data as AuthResultData)
        }

        private val registeredListener = EventBusListener { finish() }

        private val registerErrorListener = EventBusListener {
            showError((it.data as AuthResultData).message)
        }

        override fun register() {
            EventBus.register("SEND_V_CODE_SUCCESS", sentListener, EventBus.Bus.NETWORK_BUS)
            EventBus.register("SEND_V_CODE_FAIL", sendFailListener, EventBus.Bus.NETWORK_BUS)
            EventBus.register("LOGIN_FAIL", loginFailListener, EventBus.Bus.NETWORK_BUS)
            EventBus.register("REGISTER_SUCCESS", registeredListener, EventBus.Bus.NETWORK_BUS)
            EventBus.register("REGISTER_ERROR", registerErrorListener, EventBus.Bus.NETWORK_BUS)
        }

        override fun registerUI() {
        }

        override fun unregister() {
            EventBus.unregister("SEND_V_CODE_SUCCESS", sentListener, EventBus.Bus.NETWORK_BUS)
            EventBus.unregister("SEND_V_CODE_FAIL", sendFailListener, EventBus.Bus.NETWORK_BUS)
            EventBus.unregister("LOGIN_FAIL", loginFailListener, EventBus.Bus.NETWORK_BUS)
            EventBus.unregister("REGISTER_SUCCESS", registeredListener, EventBus.Bus.NETWORK_BUS)
            EventBus.unregister("REGISTER_ERROR", registerErrorListener, EventBus.Bus.NETWORK_BUS)
        }

        override fun unregisterUI() {
        }
    }

    override val activityClasses: Array<Class<out Activity>>
        get() = arrayOf(VerifyOtpActivity_::class.java)

    override fun onInit() {
        verificationEvents.register()
    }

    override fun clearExtras() {
        super.clearExtras()
        verificationEvents.unregister()
    }

    /** Starts the flow and has the first code sent by SMS. */
    override fun start() {
        super.start()
        // A flow started from a plain context only begins tracking once its OTP page starts.
        if (!initialized) {
            initialized = true
            onInit()
        }
        sendOtp(channelType)
    }

    override fun sendOtp(channelType: Int) {
        this.channelType = channelType
        otpSeed = BBRequestId().asString()
        // The request numbers its channels 1 SMS, 2 WhatsApp, 3 voice call; any other channel goes
        // as SMS.
        val actionType = when (channelType) {
            2 -> 3
            3 -> 2
            else -> 1
        }
        SendVcodeRequest(phoneNumber, otpSeed, operation).setActionType(actionType, null, false, false)
    }

    override fun verifyOtp(otp: String) {
        enteredOtp = otp
        onOtpEntered(otp)
    }

    /** Creates the account of [phoneNumber] with [password], proven by the code entered last. */
    fun register(password: String) {
        RegisterRequest(phoneNumber, password, enteredOtp, null, null, null, otpSeed).send()
    }

    /** Ends the flow: it stops listening and is no longer current. */
    fun finish() {
        finishing = true
        if (FlowStateHolder.currentFlow === this) {
            FlowStateHolder.currentFlow = null
        }
        clearExtras()
    }

    /** The code the user entered on the OTP page. */
    protected abstract fun onOtpEntered(otp: String)

    /** A login request of the flow failed; by default its message is shown. */
    protected open fun onLoginFailed(result: AuthResultData) {
        showError(result.message)
    }

    private fun openOtpPage() {
        if (otpPageOpened) return
        val activity = getActivity() ?: return
        otpPageOpened = true
        val intent = Intent(activity, VerifyOtpActivity_::class.java)
        intent.putExtra("fromSource", fromSource)
        activity.startActivity(intent)
    }

    protected fun showError(message: String?) {
        ErrorToastUtils.showToast(if (message.isNullOrEmpty()) AppTools.getString(R.string.sp_unknown_error) else message)
    }
}
