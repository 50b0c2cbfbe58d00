/*
 * Runs WhatsApp sign-in for the auth screens: it detects an installed WhatsApp app, validates a
 * URL token through CheckWhatsappUrlInteractor, asks the user to confirm a login or an account
 * switch, then sends a WhatsappLoginRequest. A hosting screen attaches itself as the view, and
 * nearly every step reads that view, so calls must come between attachView and detachView.
 * submitLoginRequest records requestId and lastRequest, and handleResponse acts only on a response
 * carrying that id. It then maps the error code to a message, tracking or navigation. The
 * dagger.Lazy fields must be assigned before the methods that read them run.
 */
package com.dalveren.app.ui.auth2.whatsapp.controller

import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.tools.AppTools
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.UserLoginStore
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor
import com.dalveren.app.network.request.ProtocolRequest
import com.dalveren.app.network.request.login.WhatsappLoginRequest
import com.dalveren.app.react.modules.app.appmanager.PopUpDialogHelper
import com.dalveren.app.tracking.LoginEventTracker
import com.dalveren.app.tracking.trackingerror.data.TrackContext
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.auth.trackingerror.TrackingErrorHelper
import com.dalveren.app.ui.auth2.AuthView
import com.dalveren.app.ui.auth2.data.AuthFlowManager
import com.dalveren.app.ui.auth2.login.LoginAccountActivity_
import com.dalveren.app.ui.auth2.login.LoginActivity_
import com.dalveren.app.ui.auth2.password.set.SetPasswordActivity_
import com.dalveren.app.ui.auth2.signup.BindThirdPartyAccountActivity_
import com.dalveren.app.ui.auth2.signup.ExistedUserActivity_
import com.dalveren.app.ui.auth2.signup.ReclaimPhoneFailureActivity_
import com.dalveren.app.ui.auth2.signup.SignUpActivity_
import com.dalveren.app.ui.auth2.signup2.SignUp2Activity_
import com.dalveren.app.ui.auth2.tracking.AuthEventTracker
import com.dalveren.app.ui.auth2.whatsapp.proxy.WhatsappLoginProxy
import com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappTracker
import com.dalveren.app.ui.auth2.whatsapp.view.WhatsappAuthView
import com.dalveren.app.ui.base.BaseActivity
import com.dalveren.app.ui.dialog.ConfirmDialogListener
import com.dalveren.app.util.AppRouter
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.es.R
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.protocol.action.ResponseCommon

/**
 * featureToggleManager is read only in createConfirmDialog, to choose between the switch-account
 * dialog and the plain login dialog.
 */
class WhatsappLoginController(private val featureToggleManager: FeatureToggleManager) {

    /**
     * Built on first register or unregister, so never built while no WhatsApp app is found.
     */
    private val eventHandlerLazy: EventBusHandle by lazy { WhatsappLoginEventHandler(this) }

    /**
     * One fallback view is reused; getAuthView rebinds its activity, progress and navigator each
     * time it falls back.
     */
    private val whatsappViewLazy: WhatsappAuthView by lazy { WhatsappAuthView() }

    /**
     * Several members use view!! and throw NullPointerException if they run after detachView or
     * before attachView.
     */
    var view: WhatsappLoginView? = null

    /**
     * lateinit: reading trackingSession before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var trackingSessionLazy: dagger.Lazy<WhatsappTracker>
    lateinit var trackingLazy: dagger.Lazy<LoginEventTracker>

    /**
     * Each read refreshes pageType2 from the current auth view, but only with a non-empty page
     * type, so an empty one keeps the previous value; it needs an attached view.
     */
    val trackingSession: WhatsappTracker
        get() = trackingSessionLazy.get().apply {
            val pageType = getAuthView().getPageType()
            if (!pageType.isNullOrEmpty()) {
                this.pageType2 = pageType
            }
        }

    /**
     * Read by startWhatsappAuth, and the two stores by the switch-account confirm callback.
     */
    lateinit var checkWhatsappUrlInteractorLazy: dagger.Lazy<CheckWhatsappUrlInteractor>
    lateinit var userLoginStoreLazy: dagger.Lazy<UserLoginStore>
    lateinit var settingConfigStoreLazy: dagger.Lazy<SettingConfigStore>

    /**
     * Id of the login request in flight; handleResponse clears it after handling so a later
     * response with that id is dropped.
     */
    var requestId: String? = null
    /**
     * Kept only so handleResponse can attach the request to error tracking.
     */
    var lastRequest: ProtocolRequest? = null

    fun attachView(view: WhatsappLoginView) {
        this.view = view
    }

    fun detachView() {
        this.view = null
    }

    /**
     * Null when no user is logged in, even if a user id is stored.
     */
    fun getLoggedInUserId(): Int? {
        return ShopeeApplication.get().component.userInfo().let {
            if (it.isLoggedIn) it.userId else null
        }
    }

    /**
     * Picks the auth view held by the hosting activity, or the shared fallback view when the
     * activity type isn't listed.
     */
    private fun getAuthView(): AuthView {
        val currentView = view!!
        var authView: AuthView? = when (currentView) {
            is LoginActivity_ -> currentView.loginView
            is SignUpActivity_ -> currentView.signUpFormView
            is SignUp2Activity_ -> currentView.signUpView
            is BindThirdPartyAccountActivity_ -> currentView.bindThirdPartyAccountView
            is ExistedUserActivity_ -> currentView.existedUserView
            is LoginAccountActivity_ -> currentView.loginView
            is ReclaimPhoneFailureActivity_ -> currentView.reclaimPhoneFailureView
            is SetPasswordActivity_ -> currentView.setPasswordView
            else -> null
        }

        if (authView == null) {
            // Fall back to a standalone view bound to the hosting activity
            authView = whatsappViewLazy
            // baseActivity throws ClassCastException if the attached view isn't a BaseActivity.
            val activity = baseActivity
            whatsappViewLazy.also {
                it.activity = activity
                it.progress = activity.loadingProgress
                it.navigator = AppRouter(activity)
            }
        }

        return authView
    }

    val baseActivity: BaseActivity
        get() = view!! as BaseActivity

    /**
     * Does nothing while neither WhatsApp app is known to be installed.
     */
    fun registerEventBus() {
        if (!WhatsappConfig.isEnabled()) {
            return
        }

        eventHandlerLazy.register()
    }

    /**
     * Same enable check as registerEventBus, read again at call time.
     */
    fun unregisterEventBus() {
        if (!WhatsappConfig.isEnabled()) {
            return
        }

        eventHandlerLazy.unregister()
    }

    /**
     * Skips silently when WhatsApp is disabled or the token is null or empty, so no loading shows
     * in those cases.
     */
    fun startWhatsappAuth(token: String?) {
        if (!WhatsappConfig.isEnabled()) {
            return
        }

        if (token.isNullOrEmpty()) {
            return
        }

        // Clears the proxy's stored token before a new validation starts, then shows loading until
        // a response arrives.
        WhatsappLoginProxy.currentToken = null
        showLoading()

        // The token must be set on the interactor before submit.
        checkWhatsappUrlInteractorLazy.get().also {
            it.token = token
            it.submit(null)
        }
    }

    /**
     * The as? cast turns this into a no-op when the view is null or not a BaseActivity.
     */
    fun dismissLoading() {
        (view as? BaseActivity)?.loadingProgress?.hide()
    }

    fun showLoading() {
        (view as? BaseActivity)?.loadingProgress?.show(null)
    }

    /**
     * Only an attached state with enabled true sets the flag; a null state sets it false.
     */
    fun updateSwitchAccountFlag() {
        val state = view!!.getState()
        AuthFlowManager.pendingFlag = state?.enabled == true
    }

    /**
     * Responses for any other request id are ignored without touching loading or tracking.
     */
    fun handleResponse(response: ResponseCommon) {
        if (requestId != response.requestid) {
            return
        }

        dismissLoading()

        val authView = getAuthView()
        // Maps the code to a tracking key and message, or to null when the case is handled here; a
        // null errcode falls to else. Example: code 7 gives "sp_whatsapp_url_token_expired" and
        // its localized text, which is logged and shown.
        val pair = when (response.errcode) {
            2 -> "sp_whatsapp_url_token_invalid" to AppTools.getString(R.string.sp_whatsapp_url_token_invalid)
            7 -> "sp_whatsapp_url_token_expired" to AppTools.getString(R.string.sp_whatsapp_url_token_expired)
            // Uses the server's message with an empty key; a missing message becomes empty, so
            // nothing is logged or shown below.
            9, 25 -> "" to (response.err_message ?: "")
            // Code 16 only hides the auth view's loading and shows no message.
            16 -> {
                authView.hideLoading()
                null
            }

            12 -> "sp_login_error_country_restricted" to AppTools.getString(R.string.sp_login_error_country_restricted)
            // Code 111 shows the raw server message on the auth view and skips the tracking log.
            111 -> {
                authView.showErrorMessage(response.err_message)
                null
            }

            // Code 98 hands the flow number and token to the navigator's IVS login.
            98 -> {
                authView.navigator.openIvsLogin(
                    response.ivs_flow_no,
                    response.ivs_token,
                    7,
                )
                null
            }

            else -> "sp_unknown_error" to AppTools.getString(R.string.sp_unknown_error)
        }

        if (pair != null) {
            val (errorMessageKey, errorMessage) = pair

            // An empty message skips both the error log and the display.
            if (errorMessage.isNotEmpty()) {
                AuthEventTracker.logActionError(
                    trackingSession.pageType2,
                    response.errcode,
                    errorMessageKey,
                    "third_party",
                    trackingSession.pageType,
                )
                view!!.showErrorMessage(errorMessage)
            }
        }

        // Runs for every response that passed the id check, including inline-handled codes; a null
        // errcode is reported as -1.
        TrackingErrorHelper.trackError(
            TrackContext.CONNECT_TO_WHATSAPP_URL,
            lastRequest,
            response.errcode ?: -1,
        )

        // Cleared last, after all handling.
        requestId = null
    }

    /**
     * Builds and returns the dialog; both branches track an impression first, and both confirm
     * callbacks set the switch flag before sending the login request.
     */
    fun createConfirmDialog(context: Context, userId: Int, whatsappToken: String): Dialog {
        return if (featureToggleManager.isToggleOnOrDefault(
                "98549b63f97d22547890d688d1bb294ed55598daf1be765e827766239395666d",
                null,
            )
        ) {
            // Stored on the shared tracker, so the callbacks' later reads report "switch_account";
            // the other branch resets it to null.
            trackingSession.pageType = "switch_account"

            val impressionTracking = trackingSession.actionTracking()
            val impressionBuilder = Info.InfoBuilder.builder().withPageSection("switch_new_account_popup")
            val impressionData = JsonObject()
            impressionData.addTrackingProperty("page_type", impressionTracking.pageType)
            impressionTracking.biTracker.trackImpression(impressionBuilder, listOf(impressionData))

            PopUpDialogHelper.showConfirmDialog(
                context,
                AppTools.getString(R.string.sp_wa_auth_confirm_switch_account),
                AppTools.getString(R.string.sp_wa_auth_confirm_switch_account_desc),
                AppTools.getString(R.string.sp_label_cancel),
                AppTools.getString(R.string.sp_label_confirm),
                object : ConfirmDialogListener {
                    override fun onCancel(p0: MaterialDialog?) {
                        p0?.dismiss()
                        val tracking = trackingSession.actionTracking()
                        val data = JsonObject()
                        data.addTrackingProperty("from_source", tracking.source)
                        data.addTrackingProperty("page_type", tracking.pageType)
                        tracking.biTracker.trackAction("cancel", "switch_new_account_popup", data)
                    }

                    override fun onConfirm(p0: MaterialDialog?) {
                        p0?.dismiss()
                        val tracking = trackingSession.actionTracking()
                        val data = JsonObject()
                        data.addTrackingProperty("from_source", tracking.source)
                        data.addTrackingProperty("page_type", tracking.pageType)
                        tracking.biTracker.trackAction("confirm", "switch_new_account_popup", data)

                        // Example: with switchAccountsMax 3 and two stored logins, a new user
                        // passes (2 < 3); with three stored, only a user already among them may
                        // proceed.
                        val userLoginData = userLoginStoreLazy.get().getUserLoginData()
                        val hasUserLoggedIn = userLoginData.any {
                            it.userId == userId
                        }
                        val canSwitchAccount = userLoginData.size <
                            settingConfigStoreLazy.get().switchAccountsMax

                        if (!hasUserLoggedIn && !canSwitchAccount) {
                            view!!.showSwitchAccountLimit()
                            return
                        }

                        // Flag first, then the request.
                        updateSwitchAccountFlag()
                        submitLoginRequest(whatsappToken)
                    }
                },
            )
        } else {
            // Clears the page type the switch-account branch may have left on the shared tracker.
            trackingSession.pageType = null

            val impressionTracking = trackingSession.pageTracking()
            val impressionBuilder = Info.InfoBuilder.builder().withPageSection("login_new_account_popup")
            val impressionData = JsonObject()
            impressionData.addTrackingProperty("page_type", impressionTracking.pageType)
            impressionTracking.biTracker.trackImpression(impressionBuilder, listOf(impressionData))

            PopUpDialogHelper.showConfirmDialog(
                context,
                AppTools.getString(R.string.sp_wa_auth_confirm_login),
                AppTools.getString(R.string.sp_wa_auth_confirm_login_desc),
                AppTools.getString(R.string.sp_label_cancel),
                AppTools.getString(R.string.sp_label_confirm),
                object : ConfirmDialogListener {
                    override fun onCancel(p0: MaterialDialog?) {
                        p0?.dismiss()
                        val tracking = trackingSession.pageTracking()
                        val data = JsonObject()
                        data.addTrackingProperty("from_source", tracking.source)
                        data.addTrackingProperty("page_type", tracking.pageType)
                        tracking.biTracker.trackAction("cancel", "login_new_account_popup", data)
                    }

                    override fun onConfirm(p0: MaterialDialog?) {
                        p0?.dismiss()
                        val tracking = trackingSession.pageTracking()
                        val data = JsonObject()
                        data.addTrackingProperty("from_source", tracking.source)
                        data.addTrackingProperty("page_type", tracking.pageType)
                        tracking.biTracker.trackAction("confirm", "login_new_account_popup", data)
                        // No stored-login limit check here, unlike the switch-account dialog.
                        updateSwitchAccountFlag()
                        submitLoginRequest(whatsappToken)
                    }
                },
            )
        }
    }

    /**
     * The id and request are stored before send so the response handler can match them.
     */
    fun submitLoginRequest(whatsappToken: String) {
        val request = WhatsappLoginRequest(whatsappToken, AppUtil.getLoginToken())
        lastRequest = request
        requestId = request.requestId.asString()
        request.send()
    }

    // Adds a tracking value by its runtime type; empty strings are skipped
    private fun JsonObject.addTrackingProperty(key: String, value: Any?) {
        // Values of other types are dropped silently, as are nulls.
        if (value == null) {
            return
        }
        when (value) {
            is Char -> addProperty(key, value)
            is Boolean -> addProperty(key, value)
            is Number -> addProperty(key, value)
            is String -> if (value.isNotEmpty()) addProperty(key, value)
        }
    }

    /**
     * Whether a WhatsApp app is on the device: WhatsApp sign-in is offered only then. Unknown
     * (not offered) until a check has run.
     */
    companion object WhatsappConfig {
        @Volatile
        @JvmStatic
        var hasWhatsapp = false
            private set

        @Volatile
        @JvmStatic
        var hasWhatsappBusiness = false
            private set

        /**
         * Set only after both app flags are written, so installedStatus stays null until then;
         * e.g. only Business found gives 2, both give 3.
         */
        @Volatile
        private var checked = false

        /**
         * Either app enables the whole flow.
         */
        @JvmStatic
        fun isEnabled(): Boolean = hasWhatsapp || hasWhatsappBusiness

        /** The apps found, as tracking reports them: bit 1 WhatsApp, bit 2 WhatsApp Business; null before a check. */
        @JvmStatic
        val installedStatus: Int?
            get() = if (checked) (if (hasWhatsapp) 1 else 0) or (if (hasWhatsappBusiness) 2 else 0) else null

        /** Checks the device once; later calls keep the first answer. */
        @JvmStatic
        fun initialize() {
            // Uses the application context, without forcing a recheck.
            checkAvailability(ShopeeApplication.get(), false)
        }

        /** Looks the two WhatsApp apps up; without [force] a device already checked isn't checked again. */
        @JvmStatic
        fun checkAvailability(context: Context, force: Boolean) {
            // force lets callers refresh after an app is installed or removed.
            if (checked && !force) {
                return
            }
            hasWhatsapp = isInstalled(context, "com.whatsapp")
            hasWhatsappBusiness = isInstalled(context, "com.whatsapp.w4b")
            checked = true
        }

        /**
         * getPackageInfo throws NameNotFoundException for a missing package; flags 0 request no
         * extra details.
         */
        private fun isInstalled(context: Context, packageName: String): Boolean = try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Implemented by the hosting screen that attaches to the controller.
     */
    interface WhatsappLoginView {

        /**
         * A null state makes the switch flag false.
         */
        fun getState(): AuthState?

        fun showSwitchAccountLimit()

        /**
         * Receives the text chosen in handleResponse; may be null only when a caller passes null.
         */
        fun showErrorMessage(message: String?)

        fun navigateToIvs(flowNo: Int, token: String?)
    }

    /**
     * enabled is the only input to AuthFlowManager.pendingFlag.
     */
    class AuthState(val enabled: Boolean)
}
