package com.dalveren.app.ui.auth2.flow

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.domain.interactor.SendOtpV4Interactor
import com.dalveren.app.network.http.api.OtpApi
import com.dalveren.app.network.http.data.otp.VerifyVcodeRequest
import com.dalveren.app.network.processors.data.AuthResultData
import com.dalveren.app.ui.auth2.otp.OtpFlow
import com.dalveren.app.ui.auth2.otp.VerifyOtpActivity_
import com.dalveren.app.util.ErrorToastUtils
import com.dalveren.app.web.protocol.OtpSharedServiceRequestData
import com.dalveren.es.R
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.options.NavigationOptions
import org.androidannotations.api.BackgroundExecutor

/**
 * The OTP flow that the shared OTP screen runs for a page: the code for the page's [operation] is
 * sent to [phoneNumber] through the v4 OTP API, the OTP page is opened for it (result 1001), the
 * entered code is checked through the same API, and once verified the page's destination is
 * opened in the screen's place with the code's token, or the screen goes back with the token.
 */
class OtpFlowController(
    activity: Activity,
    val requestData: OtpSharedServiceRequestData,
    val otpv4Api: OtpApi,
) : AuthFlow(activity), OtpFlow {

    /** The shared OTP screen that runs this flow; it opens the OTP page and hears its result. */
    val hostActivity: Activity = activity

    override var channelType: Int = 1

    override var phoneNumber: String = requestData.phoneNumber.orEmpty()

    override val operation: Int
        get() = requestData.operation

    /** The token the API gave for the verified code. */
    var vcodeToken: String? = null

    val verifyHandler = VerifyHandler()

    private var otpPageOpened = false

    private val sentListener = EventBusListener { openOtpPage() }

    private val sendFailListener = EventBusListener { showError((it.data as? AuthResultData)?.message) }

    override val activityClasses: Array<Class<out Activity>>
        get() = arrayOf(VerifyOtpActivity_::class.java)

    override fun onInit() {
        EventBus.register("SEND_OTP_SUCCESS", sentListener, EventBus.Bus.NETWORK_BUS)
        EventBus.register("SEND_OTP_FAIL", sendFailListener, EventBus.Bus.NETWORK_BUS)
    }

    override fun clearExtras() {
        super.clearExtras()
        EventBus.unregister("SEND_OTP_SUCCESS", sentListener, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("SEND_OTP_FAIL", sendFailListener, EventBus.Bus.NETWORK_BUS)
    }

    /** Starts the flow; with the page's phone number the code goes out at once. */
    override fun start() {
        super.start()
        if (phoneNumber.isNotEmpty()) {
            onPhoneNumberSelected(hostActivity)
        } else {
            // The screen that asks for a phone number (result 1003) is in no file.
            ShopeeApplication.get().component.navigator().goBack(hostActivity)
        }
    }

    /** The phone number is known: the code is sent to it. */
    fun onPhoneNumberSelected(activity: Activity) {
        setActivity(activity)
        sendOtp(channelType)
    }

    override fun sendOtp(channelType: Int) {
        this.channelType = channelType
        val interactor = SendOtpV4Interactor(ShopeeApplication.get().component.getEventBus(), otpv4Api)
        interactor.otpType = operation
        interactor.deliveryChannel = channelType
        interactor.target = phoneNumber
        interactor.submit(null)
    }

    override fun verifyOtp(otp: String) {
        BackgroundExecutor.execute {
            val body = try {
                otpv4Api.verifyVcode(VerifyVcodeRequest(otp)).execute().body()
            } catch (e: Exception) {
                null
            }
            handler.post {
                if (body != null && body.isSuccess()) {
                    vcodeToken = body.data?.vcodeToken
                    // The OTP page closes with RESULT_OK; the shared screen then calls the handler.
                    getActivity()?.takeIf { it !== hostActivity }?.let {
                        it.setResult(Activity.RESULT_OK)
                        it.finish()
                    }
                } else {
                    showError(body?.errorMsg)
                }
            }
        }
    }

    private fun openOtpPage() {
        if (otpPageOpened) return
        otpPageOpened = true
        val intent = Intent(hostActivity, VerifyOtpActivity_::class.java)
        intent.putExtra("fromSource", fromSource)
        hostActivity.startActivityForResult(intent, 1001)
    }

    private fun showError(message: String?) {
        ErrorToastUtils.showToast(if (message.isNullOrEmpty()) AppTools.getString(R.string.sp_unknown_error) else message)
    }

    inner class VerifyHandler {
        /** The code is verified: the flow ends and the page gets the token. */
        fun onVerified() {
            finishing = true
            if (FlowStateHolder.currentFlow === this@OtpFlowController) {
                FlowStateHolder.currentFlow = null
            }
            clearExtras()
            val data = JsonObject()
            data.addProperty("vcode_token", vcodeToken)
            val navigator = ShopeeApplication.get().component.navigator()
            val destination = requestData.destinationAppRL
            if (destination.isNullOrEmpty()) {
                navigator.goBackWithData(hostActivity, data)
            } else {
                // Flags 1: the destination takes the shared screen's place and its result goes to
                // the screen's caller.
                navigator.navigateWithOptions(hostActivity, NavigationPath.ofPath(destination), data,
                    NavigationOptions(0, 1, -1, data))
            }
        }
    }
}
