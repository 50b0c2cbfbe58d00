package com.dalveren.app.ui.auth2.flow

import android.app.Activity
import android.content.Intent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.apple.AppleAuthData
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.facebook.FacebookAuthData
import com.dalveren.app.google.GoogleAccount
import com.dalveren.app.network.processors.data.AuthResultData
import com.dalveren.app.network.request.ProtocolRequest
import com.dalveren.app.network.request.login.AppleLoginRequest
import com.dalveren.app.network.request.login.FacebookLoginRequest
import com.dalveren.app.network.request.login.GoogleLoginRequest
import com.dalveren.app.ui.auth2.PdpaHelper
import com.dalveren.app.ui.auth2.ivs.IvsLoginProxyActivity_
import com.dalveren.app.ui.auth2.login.LoginActivity_
import com.dalveren.app.ui.auth2.signup.BindThirdPartyAccountActivity_
import com.dalveren.app.ui.auth2.signup.SignUpActivity_
import com.dalveren.app.ui.auth2.signup2.SignUp2Activity_
import com.dalveren.app.util.AppRouter
import com.dalveren.app.util.ErrorToastUtils
import com.dalveren.es.R
import com.dalveren.protocol.action.ResponseCommon
import com.dalveren.user.externalaccount.line.LineAuthData

/**
 * Sign-in with a third-party account (Facebook, Google, Apple or LINE) that ends bound to a
 * marketplace account. The flow sends the provider's login request and follows its answer: an
 * account created for the sign-in logs in once the PDPA consent is given (step 0), a sign-in whose
 * email already belongs to an account links to it on that account's login (step 3), an IVS check
 * runs the IVS login (step 4), and a sign-in with no account opens the phone sign-up. While the
 * flow runs, the login processors track the binding under [flowName] and [loginChannel].
 */
class BindAccountFlow(
    activity: Activity,
    val authData: Any?,
    private val pdpaHelper: PdpaHelper,
    deviceStore: DeviceStore
) : AuthFlow(activity) {

    companion object {
        const val STEP_LOGIN = 0
        const val STEP_LINK_ACCOUNT = 3
        const val STEP_IVS = 4

        /** Whether the login processors track the binding: true from start until the flow clears. */
        @JvmStatic
        var isTrackingEnabled = false

        @JvmStatic
        var flowName: String = "bind_account"

        /** The provider of the running flow ("facebook", "google", "apple", "line"). */
        @JvmStatic
        var loginChannel: String? = null
    }

    /** Extra tracking values of the flow (the acquisition source), sent with its sign-up. */
    val params = HashMap<String, String?>()

    /** The account (email, else masked phone) that the third-party sign-in was bound to. */
    var linkedAccount: String? = null

    /** The user's answer to the flow's last dialog: 1 confirm, 3 cancel. */
    var userResponse = 0

    var request: ProtocolRequest? = null

    private val eventHandler: EventBusHandle = BindAccountEvents()

    override val activityClasses: Array<Class<out Activity>>
        get() = arrayOf(
            LoginActivity_::class.java,
            SignUpActivity_::class.java,
            SignUp2Activity_::class.java,
            BindThirdPartyAccountActivity_::class.java,
            IvsLoginProxyActivity_::class.java
        )

    override fun onInit() {
        eventHandler.register()
    }

    override fun clearExtras() {
        super.clearExtras()
        eventHandler.unregister()
    }

    override fun start() {
        super.start()
        loginChannel = channelOf(authData)
        isTrackingEnabled = true
        val loginRequest = createRequest() ?: return
        request = loginRequest
        loginRequest.send()
    }

    private fun channelOf(data: Any?): String? = when (data) {
        is FacebookAuthData -> "facebook"
        is GoogleAccount -> "google"
        is AppleAuthData -> "apple"
        is LineAuthData -> "line"
        else -> null
    }

    /**
     * The provider's login request, filled from its sign-in result. LINE has no login request of
     * its own in the app, so a LINE sign-in goes straight to the phone sign-up.
     */
    private fun createRequest(): ProtocolRequest? =
        thirdPartyLoginRequest(authData) ?: run {
            openSignUp()
            null
        }

    /** Resumes the flow at [step] with the login [response] it waited on. */
    fun goToStep(response: ResponseCommon, step: Int) {
        val activity = getActivity() ?: return
        when (step) {
            STEP_LOGIN -> ShopeeApplication.get().component.newLoginProcessor()
                .handleLoginResponse(response, thirdPartyLoginMethod(authData))
            STEP_LINK_ACCOUNT -> {
                linkedAccount = if (response.email.isNullOrEmpty()) response.masked_phone else response.email
                val intent = Intent(activity, BindThirdPartyAccountActivity_::class.java)
                intent.putExtra("email", response.email)
                intent.putExtra("hasPassword", response.has_login_password == true)
                intent.putExtra("maskedPhone", response.masked_phone)
                intent.putExtra("mToken", response.m_token)
                intent.putExtra("fromSource", fromSource)
                activity.startActivityForResult(intent, -1, null)
            }
            STEP_IVS -> AppRouter(activity).openIvsLogin(response.ivs_flow_no, response.ivs_token, thirdPartyLoginMethod(authData))
        }
    }

    /** The answer of a successful login: the bound account is kept and the login completes. */
    fun handleLogin(response: ResponseCommon) {
        if (response.is_bind == true) {
            linkedAccount = if (response.email.isNullOrEmpty()) response.masked_phone else response.email
        }
        val activity = getActivity() ?: return
        pdpaHelper.showPdpaDialog(activity, ResponseStepAction0(this, response))
    }

    /** A failed login: an existing account to link, an IVS check, or an error shown to the user. */
    fun handleError(response: ResponseCommon) {
        when {
            response.errcode == 98 -> goToStep(response, STEP_IVS)
            !response.m_token.isNullOrEmpty() -> goToStep(response, STEP_LINK_ACCOUNT)
            else -> {
                val message = response.err_message
                ErrorToastUtils.showToast(if (message.isNullOrEmpty()) AppTools.getString(R.string.sp_unknown_error) else message)
                clear()
            }
        }
    }

    private fun openSignUp() {
        val activity = getActivity() ?: return
        AppRouter(activity).openPhoneRegistration(true, fromSource)
    }

    /** Starts the sign-in again from the login page; [clearStack] drops the screens above it. */
    fun restart(clearStack: Boolean, animate: Boolean) {
        val activity = getActivity()
        clear()
        if (activity != null) {
            val intent = Intent(activity, LoginActivity_::class.java)
            if (clearStack) {
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            intent.putExtra("fromSource", fromSource)
            activity.startActivity(intent)
            if (!animate) {
                activity.overridePendingTransition(0, 0)
            }
        }
    }

    /** Ends the flow: it stops listening, is no longer current and the processors stop tracking it. */
    fun clear() {
        finishing = true
        isTrackingEnabled = false
        if (FlowStateHolder.currentFlow === this) {
            FlowStateHolder.currentFlow = null
        }
        clearExtras()
    }

    /** The login answers of the flow's provider, on the network bus. */
    private inner class BindAccountEvents : EventBusHandle {
        private val registerListener = EventBusListener { openSignUp() }

        private val interceptListener = EventBusListener { handleLogin(it.data as ResponseCommon) }

        private val responseFailListener = EventBusListener { handleError(it.data as ResponseCommon) }

        private val resultFailListener = EventBusListener {
            (it.data as AuthResultData).response?.let { response -> handleError(response) }
        }

        override fun register() {
            for (channel in arrayOf("FACEBOOK", "GOOGLE", "APPLE", "LINE")) {
                EventBus.register("${channel}_LOGIN_REGISTER", registerListener, EventBus.Bus.NETWORK_BUS)
            }
            EventBus.register("GOOGLE_INTERCEPT_LOGIN", interceptListener, EventBus.Bus.NETWORK_BUS)
            EventBus.register("GOOGLE_LOGIN_FAIL", responseFailListener, EventBus.Bus.NETWORK_BUS)
            EventBus.register("APPLE_LOGIN_FAIL", responseFailListener, EventBus.Bus.NETWORK_BUS)
            EventBus.register("FACEBOOK_LOGIN_FAIL", resultFailListener, EventBus.Bus.NETWORK_BUS)
            EventBus.register("LINE_LOGIN_FAIL", resultFailListener, EventBus.Bus.NETWORK_BUS)
        }

        override fun registerUI() {
        }

        override fun unregister() {
            for (channel in arrayOf("FACEBOOK", "GOOGLE", "APPLE", "LINE")) {
                EventBus.unregister("${channel}_LOGIN_REGISTER", registerListener, EventBus.Bus.NETWORK_BUS)
            }
            EventBus.unregister("GOOGLE_INTERCEPT_LOGIN", interceptListener, EventBus.Bus.NETWORK_BUS)
            EventBus.unregister("GOOGLE_LOGIN_FAIL", responseFailListener, EventBus.Bus.NETWORK_BUS)
            EventBus.unregister("APPLE_LOGIN_FAIL", responseFailListener, EventBus.Bus.NETWORK_BUS)
            EventBus.unregister("FACEBOOK_LOGIN_FAIL", resultFailListener, EventBus.Bus.NETWORK_BUS)
            EventBus.unregister("LINE_LOGIN_FAIL", resultFailListener, EventBus.Bus.NETWORK_BUS)
        }

        override fun unregisterUI() {
        }
    }
}

/** The login method that the login response and the IVS login report for a provider's sign-in. */
internal fun thirdPartyLoginMethod(authData: Any?): Int = when (authData) {
    is FacebookAuthData -> 3
    is GoogleAccount -> 4
    is AppleAuthData -> 5
    else -> 2
}

/** The login request of a provider's sign-in result; null for a provider with no login request (LINE). */
internal fun thirdPartyLoginRequest(authData: Any?): ProtocolRequest? = when (authData) {
    is FacebookAuthData -> FacebookLoginRequest(authData.accessToken, null)
    is GoogleAccount -> GoogleLoginRequest().apply {
        identityToken = authData.identityToken
        email = authData.email
        username = authData.displayName
        portrait = authData.photoUrl
    }
    is AppleAuthData -> AppleLoginRequest().apply {
        identityToken = authData.idToken
        authorizationCode = authData.code
        firstName = authData.firstName
        lastName = authData.lastName
    }
    else -> null
}
