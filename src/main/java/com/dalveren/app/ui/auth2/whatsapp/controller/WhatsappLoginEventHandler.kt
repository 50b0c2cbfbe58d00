/*
 * Runs the WhatsApp token login through event-bus listeners that call back into the controller. A
 * UI-bus token request starts auth. The token-check result then submits a login, opens identity
 * verification or shows an error. A verification-code response becomes a VcodeLoginRequest2 that
 * is sent, and success or fail events close the flow. Listeners for request-scoped events compare
 * the response's requestid with controller.requestId and ignore mismatches. vcodeListener replaces
 * the id with its new request's id, and the login-fail and URL-success listeners reset it to null.
 * The full flow needs both register (network bus) and registerUI (UI bus).
 */
package com.dalveren.app.ui.auth2.whatsapp.controller

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.domain.interactor.auth.AuthEvent
import com.dalveren.app.manager.NetworkRequestManager
import com.dalveren.app.network.processors.data.AuthResultData
import com.dalveren.app.network.request.login.VcodeLoginRequest2
import com.dalveren.app.ui.auth2.tracking.AuthEventTracker
import com.dalveren.app.util.DeviceInfoProvider
import com.dalveren.app.util.datapoint.base.triggerSource.LoginTriggerSource
import com.dalveren.app.util.datapoint.base.triggerSource.RegistrationTriggerSource
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.network.BBRequestId
import com.dalveren.es.R
import com.dalveren.protocol.action.ResponseCommon

class WhatsappLoginEventHandler(
    private val controller: WhatsappLoginController
) : EventBusHandle {
    private val urlTokenListener = EventBusListener {
        // The UI-bus payload is passed to startWhatsappAuth unchanged.
        controller.startWhatsappAuth(it.data as String)
    }

    private val tokenResultListener = EventBusListener {
        // Unlike the other listeners, this one casts the event itself, not its data. Loading is
        // dismissed before any branch runs.
        val event = it as AuthEvent
        controller.dismissLoading()
        when (event) {
            is AuthEvent.TokenEvent -> {
                val userId = event.userId
                val token = event.token

                // With no logged-in user, the account-switch flag is updated before the token
                // login is submitted. Otherwise a different logged-in id opens IVS with the
                // token's userId and token, and the same id shows the same-account message.
                if (controller.getLoggedInUserId() == null) {
                    controller.updateSwitchAccountFlag()
                    controller.submitLoginRequest(token)
                } else {
                    if (controller.getLoggedInUserId() == null || controller.getLoggedInUserId() != userId) {
                        controller.view!!.navigateToIvs(userId, token)
                    } else {
                        controller.view!!.showErrorMessage(
                            AppTools.string(R.string.sp_whatsapp_login_same_account_message)
                        )
                    }
                }
            }

            else -> {
                // Code 1 maps to invalid, 2 to expired and 3 to network error; any other code,
                // e.g. 0, maps to system error. The first value is the resource name that tracking
                // logs as the error type.
                val (errorType, errorMsg) = when (event.code) {
                    1 -> Pair("sp_whatsapp_url_token_invalid", AppTools.string(R.string.sp_whatsapp_url_token_invalid))
                    2 -> Pair("sp_whatsapp_url_token_expired", AppTools.string(R.string.sp_whatsapp_url_token_expired))
                    3 -> Pair("sp_network_error", AppTools.string(R.string.sp_network_error))
                    else -> Pair("sp_system_error", AppTools.string(R.string.sp_system_error))
                }
                // Tracking and the message happen only when the resolved string is non-empty.
                if (errorMsg.isNotEmpty()) {
                    AuthEventTracker.logActionError(
                        controller.trackingSession.pageType2,
                        event.code,
                        errorType,
                        "third_party",
                        controller.trackingSession.pageType
                    )

                    controller.view!!.showErrorMessage(errorMsg)
                }
            }
        }
    }

    private val vcodeListener = EventBusListener {
        val response = (it.data as ResponseCommon)
        // Responses to an older or other request are dropped without dismissing loading.
        if (controller.requestId != response.requestid) {
            return@EventBusListener
        }
        controller.dismissLoading()
        val token = response.token
        // Each verification response gets a fresh seed from a new BBRequestId, plus the current
        // device id, fingerprint and user agent.
        val seed = BBRequestId().asString()
        val userAgent6 = DeviceInfoProvider.getInstance().userAgent
        val deviceId = ShopeeApplication.get().component.deviceStore().deviceId
        val fp = ShopeeApplication.get().component.deviceStore().deviceFingerprint
        val req = VcodeLoginRequest2()
        req.apply {
            deviceId6 = deviceId
            deviceFingerprint6 = fp
            this.userAgent6 = userAgent6
            vcode = token
            otpSeed = seed
            isUserLogin2 = false
            mToken = response.m_token
            loginType = 7
            prevToken = AppUtil.getLoginToken()
        }
        // The request is handed to NetworkRequestManager before send.
        NetworkRequestManager.getInstance().putRequest(req)
        req.send()

        // Storing the new id lets the later LOGIN_FAIL and WHATSAPP_URL_LOGIN_SUCCESS events for
        // this request pass their requestId checks.
        controller.lastRequest = req
        controller.requestId = req.requestId.asString()
    }

    private val loginFailListener = EventBusListener {
        val resultData = it.data as AuthResultData
        // A null response yields a null requestid for the comparison.
        if (controller.requestId != resultData.response?.requestid) {
            return@EventBusListener
        }
        controller.dismissLoading()

        controller.handleResponse(resultData.response!!)
        // Clearing the id makes later events with a non-null requestid mismatch and be ignored.
        controller.requestId = null
    }

    private val urlLoginFailListener = EventBusListener {
        // Handles every URL-login failure regardless of controller.requestId.
        controller.handleResponse(it.data as ResponseCommon)
    }

    private val urlLoginSuccessListener = EventBusListener {
        val response = it.data as ResponseCommon
        if (controller.requestId != response.requestid) {
            return@EventBusListener
        }
        controller.dismissLoading()

        val userId = response.userid
        // Only an explicit true counts as a new account; null is treated as a plain login.
        val isRegister = response.is_new_create == true

        val loginSource = controller.trackingSession.pageType

        // New accounts get registration tracking and source first, then the same login tracking
        // every success gets.
        if (isRegister) {
            controller.trackingLazy.get().trackRegister(
                controller.baseActivity,
                "whatsapp",
                userId
            )

            RegistrationTriggerSource.setSource("whatsapp")

            AuthEventTracker.logSignUpSuccess(
                "whatsapp",
                loginSource
            )
        }

        AuthEventTracker.logLoginSuccess(
            "whatsapp",
            loginSource
        )

        controller.trackingLazy.get().trackLogin(
            controller.baseActivity,
            "whatsapp"
        )

        LoginTriggerSource.setSource("whatsapp")

        controller.requestId = null
    }

    override fun register() {
        // Token-check and login results arrive on the network bus; the token request itself comes
        // on the UI bus in registerUI.
        EventBus.register("WHATSAPP_URL_TOKEN_CHECK_RESULT", tokenResultListener, EventBus.Bus.NETWORK_BUS)
        EventBus.register("WHATSAPP_URL_LOGIN_VCODE", vcodeListener, EventBus.Bus.NETWORK_BUS)
        EventBus.register("LOGIN_FAIL", loginFailListener, EventBus.Bus.NETWORK_BUS)
        EventBus.register("WHATSAPP_URL_LOGIN_FAIL", urlLoginFailListener, EventBus.Bus.NETWORK_BUS)
        EventBus.register("WHATSAPP_URL_LOGIN_SUCCESS", urlLoginSuccessListener, EventBus.Bus.NETWORK_BUS)
    }

    override fun registerUI() {
        EventBus.register("WHATSAPP_REQUEST_LOGIN_BY_TOKEN", urlTokenListener, EventBus.Bus.UI_BUS)
    }

    override fun unregister() {
        EventBus.unregister("WHATSAPP_URL_TOKEN_CHECK_RESULT", tokenResultListener, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("WHATSAPP_URL_LOGIN_VCODE", vcodeListener, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("LOGIN_FAIL", loginFailListener, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("WHATSAPP_URL_LOGIN_FAIL", urlLoginFailListener, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("WHATSAPP_URL_LOGIN_SUCCESS", urlLoginSuccessListener, EventBus.Bus.NETWORK_BUS)
    }

    override fun unregisterUI() {
        EventBus.unregister("WHATSAPP_REQUEST_LOGIN_BY_TOKEN", urlTokenListener, EventBus.Bus.UI_BUS)
    }
}
