/*
 * Collects OTP-page state that the page sets (flow, channel, WhatsApp status and resend flags) and
 * turns it into JSON payloads, which the BI tracker sends as clicks, impressions or actions.
 * buildBasicData holds phone, id, scenario and source. buildData adds the flow, WhatsApp and
 * channel fields, and the resend, other-method and verify events add their own fields on top of
 * that. presenter must be set before any build or track call, since phone and scenario are read
 * from it. The resend, other-method and verify events are dropped unless trackingEnabled is true.
 */
package com.dalveren.app.ui.auth2.tracking

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.auth2.flow.BindAccountFlow
import com.dalveren.app.ui.auth2.flow.ForgotPasswordFlow
import com.dalveren.app.ui.auth2.flow.HeaderFlowState
import com.dalveren.app.ui.auth2.flow.LoginWithSmsFlow
import com.dalveren.app.ui.auth2.flow.SignUpFlow
import com.dalveren.app.ui.auth2.otp.OtpPresenter
import com.dalveren.app.ui.auth2.otp3rd.confirmation.ConfirmationPresenter

class OtpTracker(val biTracker: BiTrackerV3) {

    /**
     * Created on the first getConfirmationView call with this tracker passed in; the same instance
     * is returned every time after that.
     */
    private val confirmationLazy = lazy { ConfirmationPresenter(this) }

    lateinit var presenter: OtpPresenter

    var fromSource: String? = null
    var id: String = ""
    var waInstallationResult = "unknown"
    var waRegistrationStatus: Int? = null
    var waRegistrationStatusTimestamp: Int? = null
    var retryCount = 0
    var currentChannel = 1
    var trackingEnabled = false
    var flow = 5
    /**
     * Consumed by trackGetNewOtp: setting it makes the next call send one event.
     */
    var newOtpPending = false

    /**
     * Set once the page has had a code sent or checked; [operationCode] is then what the code is
     * for (the flow's VcodeOperationType value).
     */
    var operationStarted = false
    var operationCode = 0

    fun getConfirmationView(): ConfirmationPresenter {
        return confirmationLazy.value
    }

    /**
     * A null or empty fromSource leaves from_source out, and each WhatsApp status field appears
     * only when it is non-null; every other key is always present.
     */
    fun buildData(): JsonObject {
        val jsonObjectBuilder = JsonObject()
        jsonObjectBuilder.addProperty("phone", presenter.phoneNumber)
        jsonObjectBuilder.addProperty("id", id)
        jsonObjectBuilder.addProperty("scenario", getScenario())
        val source = fromSource
        if (source != null) {
            if (source.isNotEmpty()) jsonObjectBuilder.addProperty("from_source", source)
        }
        jsonObjectBuilder.addProperty("flow", flow)
        jsonObjectBuilder.addProperty("wa_installation_result", waInstallationResult)

        val result = waRegistrationStatus
        if (result != null) {
            jsonObjectBuilder.addProperty("wa_registration_status", result)
        }

        val result2 = waRegistrationStatusTimestamp
        if (result2 != null) {
            jsonObjectBuilder.addProperty("wa_registration_status_timestamp", result2)
        }

        jsonObjectBuilder.addProperty("current_channel", currentChannel)
        return jsonObjectBuilder
    }

    /**
     * Picks the first listed flow type that matches presenter.flow; any other flow gives an empty
     * scenario.
     */
    fun getScenario(): String {
        return when (presenter.flow) {
            is SignUpFlow -> "sign_up"
            is LoginWithSmsFlow -> "login_with_sms"
            is ForgotPasswordFlow -> "forgot_password"
            is HeaderFlowState -> "login_with_password"
            is BindAccountFlow -> "bind_account"
            else -> ""
        }
    }

    fun buildBasicData(): JsonObject {
        val jsonObjectBuilder = JsonObject()
        jsonObjectBuilder.addProperty("phone", presenter.phoneNumber)
        jsonObjectBuilder.addProperty("id", id)
        jsonObjectBuilder.addProperty("scenario", getScenario())
        val source = fromSource
        if (source != null) {
            if (source.isNotEmpty()) jsonObjectBuilder.addProperty("from_source", source)
        }
        return jsonObjectBuilder
    }

    /**
     * Not gated by trackingEnabled, unlike the resend, other-method and verify events.
     */
    fun track(targetType: String) {
        biTracker.trackClick(targetType, buildBasicData())
    }

    fun trackResend(clickOption: Int) {
        if (!trackingEnabled) return
        val jsonObjectBuilder = buildData()
        jsonObjectBuilder.addProperty("click_option", clickOption)
        biTracker.trackClick("resend", jsonObjectBuilder)
    }

    /**
     * Sends the same payload as trackResend, but reports it as an impression of the resend target
     * rather than a click.
     */
    fun trackResendClick(clickOption: Int) {
        if (!trackingEnabled) return
        val builder = Info.InfoBuilder.builder().withTargetType("resend")
        val jsonObjectBuilder = buildData()
        jsonObjectBuilder.addProperty("click_option", clickOption)
        biTracker.trackImpressions(builder, listOf(jsonObjectBuilder))
    }

    fun trackOtherMethod(clickOption: Int, methodType: String, coolDownTimeLeft: Int) {
        if (!trackingEnabled) return
        val jsonObjectBuilder = buildData().apply {
            addProperty("click_option", clickOption)
            addProperty("method_type", methodType)
            addProperty("cool_down_time_left", coolDownTimeLeft)
        }
        biTracker.trackClick("other_method", jsonObjectBuilder)
    }

    fun trackOtherMethodClick(clickOption: Int, methodType: String) {
        if (!trackingEnabled) return
        val builder = Info.InfoBuilder.builder().withTargetType("other_method")
        val jsonObjectBuilder = buildData().apply {
            addProperty("click_option", clickOption)
            addProperty("method_type", methodType)
        }
        biTracker.trackImpressions(builder, listOf(jsonObjectBuilder))
    }

    fun trackVerifyResult(verificationResult: Int, coolDownTimeLeft: Int) {
        if (!trackingEnabled) return
        val jsonObjectBuilder = buildData().apply {
            addProperty("verification_result", verificationResult)
            addProperty("cool_down_time_left", coolDownTimeLeft)
        }
        biTracker.trackAction("action_otp_verify", jsonObjectBuilder)
    }

    /**
     * The flag is cleared whether or not it was set, so one pending request yields at most one
     * event.
     */
    fun trackGetNewOtp() {
        if (newOtpPending) {
            biTracker.trackActionWithTarget("action_get_new_otp", "", "", buildBasicData())
        }
        newOtpPending = false
    }

    /**
     * Reads the parameter, not the field of the same name. For example, 4 or any other unlisted
     * value gives other_method.
     */
    fun getMethodTypeName(currentChannel: Int): String {
        return when (currentChannel) {
            1 -> "sms"
            2 -> "voice"
            3 -> "whatsApp"
            5 -> "Zalo"
            6 -> "Viber"
            else -> "other_method"
        }
    }
}
