/*
 * Shared base for sign-up screens: a vertical LinearLayout that gets its collaborators by
 * injection, wires Facebook and WhatsApp sign-in, and turns third-party results into an account
 * flow. Facebook tokens, Google accounts and Line data all converge on handleLoginResult.
 * Depending on one toggle, it starts either a BindAccountFlow, kept in signUpFlow, or a
 * PromptFlowState. trackLoginMethod later reads that same toggle and signUpFlow to decide which
 * success events to log. setupFacebookLogin must run before the WhatsApp send methods, because it
 * gives the presenter this view. handleActivityResult relies on the Facebook callback that
 * setupFacebookLogin registers and onDestroy removes.
 */
package com.dalveren.app.ui.auth2.signup2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.LinearLayout
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.application.lifecycle.LifeCycleManager
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.facebook.FacebookAuthData
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.react.modules.app.data.ReactFeatureFlags
import com.dalveren.app.tracking.LoginEventTracker
import com.dalveren.app.tracking.trackingerror.data.TrackContext
import com.dalveren.app.tracking.trackingerror.data.TrackEndpoint
import com.dalveren.app.ui.auth.GoogleSignInUtils
import com.dalveren.app.ui.auth.trackingerror.TrackingErrorHelper
import com.dalveren.app.ui.auth2.AuthView
import com.dalveren.app.ui.auth2.PdpaHelper
import com.dalveren.app.ui.auth2.data.AuthFlowManager
import com.dalveren.app.ui.auth2.flow.BindAccountFlow
import com.dalveren.app.ui.auth2.flow.PromptFlowState
import com.dalveren.app.ui.auth2.regional.RegionalConfig
import com.dalveren.app.ui.auth2.tracking.AuthEventTracker
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginSendPresenter
import com.dalveren.app.ui.auth2.whatsapp.data.store.TokenStateStore
import com.dalveren.app.ui.base.BaseView
import com.dalveren.app.ui.common.CommonUiHelper
import com.dalveren.app.ui.dialog.ConfirmDialogListener
import com.dalveren.app.ui.dialog.DialogListener
import com.dalveren.app.util.AppRouter
import com.dalveren.app.util.ActivityUtil
import com.dalveren.app.util.ErrorToastUtils
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.datapoint.base.triggerSource.LoginTriggerSource
import com.dalveren.app.util.datapoint.base.triggerSource.RegistrationTriggerSource
import com.dalveren.es.R
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.user.externalaccount.line.LineAuthData
import dagger.Lazy
import javax.inject.Inject

abstract class SignUpLoginBaseView(
    context: Context,
    private val isReturningUser: Boolean,
    val acquisitionSource: String?
) : LinearLayout(context),
    BaseView,
    AuthView,
    WhatsappLoginSendPresenter.WhatsappSendCallback {

    /**
     * The getter is renamed on the JVM so it does not clash with the explicit getNavigator()
     * override below; progress and activity use the same pattern.
     */
    @Inject
    @get:JvmName("navigatorValue")
    lateinit var navigator: AppRouter
    override fun getNavigator(): AppRouter = navigator

    @Inject
    @get:JvmName("progressValue")
    lateinit var progress: CommonUiHelper
    override fun getProgress(): CommonUiHelper = progress

    @Inject
    @get:JvmName("activityValue")
    lateinit var activity: Activity
    override fun getActivity(): Activity = activity

    @Inject
    lateinit var scope: ActivityUtil

    @Inject
    lateinit var lifeCycleManager: LifeCycleManager

    @Inject
    lateinit var featureToggleManager: FeatureToggleManager

    @Inject
    lateinit var marketingTrackingSession: LoginEventTracker

    @Inject
    lateinit var rnConfigProvider: ReactFeatureFlags

    @Inject
    lateinit var baseTrackingSession: SignupTrackingHelper

    @Inject
    lateinit var deviceStore: DeviceStore

    @Inject
    lateinit var pdpaManager: PdpaHelper

    /**
     * Wrapped in Lazy, so in this class the store is only obtained when the WhatsApp dialog is
     * confirmed.
     */
    @Inject
    lateinit var whatsappAuthStoreLazy: Lazy<TokenStateStore>

    /**
     * Set only on the toggle-on branch of handleLoginResult and never reset, so it holds the last
     * BindAccountFlow started, or null before any; trackLoginMethod reads it.
     */
    private var signUpFlow: BindAccountFlow? = null
    /**
     * Public flag starting true; this class neither reads nor changes it.
     */
    var userTextChanged = true
    /**
     * One manager per view; Facebook results reach the callback registered below only when
     * handleActivityResult forwards them here.
     */
    private val callbackManager = CallbackManager.Factory.create()

    @Inject
    lateinit var whatsappLoginSendPresenter: WhatsappLoginSendPresenter

    init {
        orientation = VERTICAL
        setBackgroundColor(AppTools.getColor(R.color.white))
    }

    /**
     * getPageType feeds the error log in showSystemError and setupOtherLogins runs inside
     * setupFacebookLogin; the others are not called from this class.
     */
    abstract override fun getPageType(): String
    abstract fun getPhoneNumberValue(): String
    abstract fun setupViews()
    abstract fun setupListeners()
    abstract fun submitSignupRequest()
    abstract fun setupOtherLogins()

    /** The phone number check has answered. */
    abstract fun onPhoneResponse()

    /** Goes on from the checked phone number to its verification. */
    abstract fun showVerificationPage()

    /** WhatsApp sign-in is open to this device: its entry is shown. */
    abstract fun openWhatsAppEntry()
    /**
     * Besides Facebook, this registers the WhatsApp presenter with the activity scope, gives it
     * this view before onInit(), and runs setupOtherLogins.
     */
    open fun setupFacebookLogin() {
        scope.register(whatsappLoginSendPresenter)
        whatsappLoginSendPresenter.view = this
        whatsappLoginSendPresenter.onInit()

        setupOtherLogins()

        // Success wraps the access token string in FacebookAuthData and joins the common
        // handleLoginResult path; cancel only logs, and error reports the SDK message before
        // showing a toast.
        LoginManager.getInstance().registerCallback(
            callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    val fb = FacebookAuthData(loginResult.accessToken.token)
                    handleLoginResult(fb)
                }

                override fun onCancel() {
                    AppLogger.info("user cancel")
                }

                override fun onError(e: FacebookException) {
                    TrackingErrorHelper.tracker.reportSdk(
                        TrackContext.CONNECT_TO_FACEBOOK,
                        TrackEndpoint.FACEBOOK_SDK_CONNECT,
                        null,
                        e.message
                    )
                    ErrorToastUtils.showToastResource(R.string.sp_facebook_error)
                }
            }
        )
    }

    /**
     * Thin wrapper over one toggle key, passing null as the default argument.
     */
    fun isFeatureToggleOn(): Boolean {
        return featureToggleManager.isToggleOnOrDefault(
            "90eaa8724e409bf3c72809fd788c63e29ddba514a1747787633834091677d0ed",
            null
        )
    }

    fun isHuaweiBlocked(): Boolean {
        // Compares the build channel with the Huawei channel
        return if ("play" == "huawei") {
            false
        } else {
            AppUtil.isGooglePlayAvailable()
        }
    }

    /**
     * The source tag, the loading and the message must all be in place before execute() sends.
     */
    fun sendWhatsappSignUpMessage() {
        AuthFlowManager.FlowStateAccessor.setSourceTag("whatsapp")
        val message = AppTools.string(R.string.sp_whatsapp_signup_message)
        // The presenter's view is this view once setupFacebookLogin has run, so this shows the
        // shared progress indicator.
        whatsappLoginSendPresenter.getView().showLoading()
        whatsappLoginSendPresenter.message = message
        whatsappLoginSendPresenter.sendInteractor.execute()
    }

    fun showWhatsappSignUpDialog() {
        // The popup view is tracked on every call, before the dialog is even shown.
        baseTrackingSession.buildTracker().trackWhatsappPopupView()

        whatsappLoginSendPresenter.createContinueDialog(
            activity,
            object : ConfirmDialogListener {
                override fun onConfirm(materialDialog: MaterialDialog?) {
                    materialDialog?.dismiss()
                    baseTrackingSession.buildTracker().trackContinueWhatsappPopup()
                    // Only the confirm path stores the continue preference and sends the message;
                    // cancel only dismisses and tracks.
                    whatsappAuthStoreLazy.get().continueWaLinkPref.set(true)
                    sendWhatsappSignUpMessage()
                }

                override fun onCancel(materialDialog: MaterialDialog?) {
                    materialDialog?.dismiss()
                    baseTrackingSession.buildTracker().trackCancelWhatsappPopup()
                }
            }
        ).show()
    }

    fun handleLoginResult(authData: Any?) {
        // This toggle key is the same one trackLoginMethod reads, so both methods agree on which
        // flow is in use.
        if (featureToggleManager.isToggleOnOrDefault(
                "d805db60e1a52eb2f3089783a2b6fcc5cbd63f82120d8a40b9bba2cb5497bc04",
                null
            )
        ) {
            val flow = BindAccountFlow(
                activity,
                authData,
                pdpaManager,
                deviceStore
            )
            flow.fromSource = fromSource
            flow.params.also {
                // acquisition_source is added to the flow params only when it is non-null and
                // non-empty; otherwise the params are left as the flow created them.
                if (!acquisitionSource.isNullOrEmpty()) {
                    it["acquisition_source"] = acquisitionSource
                }
            }
            // Kept so trackLoginMethod can read its linkedAccount.
            signUpFlow = flow
            flow.start()
        } else {
            // This branch keeps no reference to the flow, so signUpFlow is left as it was.
            PromptFlowState(activity, authData).apply {
                fromSource = this@SignUpLoginBaseView.fromSource
                params.also {
                    if (!acquisitionSource.isNullOrEmpty()) {
                        it["acquisition_source"] = acquisitionSource
                    }
                }
            }.start()
        }
    }

    override fun showErrorMessage(msg: String?) {
        // Errors are shown through the reset-password dialog, carrying the current fromSource.
        DialogUtils.showResetPasswordDialog(activity, msg, fromSource)
    }

    override fun showToast(toast: String?) {
        ErrorToastUtils.showToast(toast)
    }

    fun onSendSuccess() {}
    override fun onSendFailed() {}

    /**
     * Both go through the injected progress helper; show is passed null.
     */
    override fun showLoading() {
        progress.show(null)
    }

    override fun hideLoading() {
        progress.hide()
    }

    /**
     * These AuthView callbacks hand the work to AppUtil, passing this view as the argument.
     */
    override fun dismissKeyboard() = AppUtil.hideKeyboard(context)
    override fun showShadowAccountLogin() = AppUtil.showShadowAccountLogin(this)

    override fun showInfoMessage(message: String) = AppUtil.showMessageDialog(this, message)
    override fun showOptionDialog(phoneNumber: String, callback: DialogListener) {
        AppUtil.startSmsVerification(this, phoneNumber, callback)
    }

    override fun showPhoneStatus(phone: String?, status: Boolean) {
        AppUtil.showAuthDialog(this, phone, status)
    }

    override fun showEmailStatus(email: String?, status: Boolean) {
        AppUtil.showAuthAlternativeDialog(this, email, status)
    }

    override fun onLoginResult(type: String?, status: Boolean?, name: String?, url: String?) {
        AppUtil.startBindThirdParty(this, type, status, name, url)
    }

    /**
     * Does nothing for returning users. With the toggle on and isAccountCreation true, it logs
     * register, sign-up success and login success. With the toggle off, login success is logged
     * only when signUpFlow is null or its linkedAccount is empty.
     */
    fun trackLoginMethod(loginType: String, isAccountCreation: Boolean, errorCode: Int) {
        if (isReturningUser) return
        val isPdpaSignupFlow = featureToggleManager.isToggleOnOrDefault("d805db60e1a52eb2f3089783a2b6fcc5cbd63f82120d8a40b9bba2cb5497bc04", null) && isAccountCreation
        // If signUpFlow is null, linkedAccount is null and TextUtils.isEmpty(null) is true, so the
        // login event is still tracked.
        val shouldTrackLoginEvent = isPdpaSignupFlow || signUpFlow?.linkedAccount.let { TextUtils.isEmpty(it) }
        // With the toggle off, even an account creation logs no register or sign-up event, only
        // possibly login success.
        if (isPdpaSignupFlow) {
            trackMarketingRegister(errorCode, loginType)
            AuthEventTracker.logSignUpSuccess(loginType, fromSource)
        }
        if (shouldTrackLoginEvent) {
            AuthEventTracker.logLoginSuccess(loginType, fromSource)
        }
        // These two run for every non-returning user, whichever events were logged above.
        marketingTrackingSession.trackLogin(activity, loginType)
        LoginTriggerSource.setSource(loginType)
    }

    /**
     * Besides the register event, this records registerType as the registration trigger source.
     */
    fun trackMarketingRegister(errorCode: Int, registerType: String) {
        marketingTrackingSession.trackRegister(
            activity,
            registerType,
            errorCode
        )
        RegistrationTriggerSource.setSource(registerType)
    }
    override fun setTitleRes(res: Int) = ErrorToastUtils.showToastResource(res)
    override fun showSystemError() {
        // The error is logged under the subclass page type with a fixed key and third_party before
        // the toast appears.
        AuthEventTracker.logActionError(getPageType(), null, "sp_login_method_system_error", "third_party", fromSource)
        ErrorToastUtils.showToastResource(R.string.sp_login_method_system_error)
    }

    fun isSpainRegionAllowed(): Boolean {
        // True only when the toggle is on and ES is absent from RegionalConfig.blockedRegions; the
        // if-else just returns that condition.
        return if (featureToggleManager.isToggleOnOrDefault(
                "772610a9318aa6552595700a005047296d88d2537c807a1a3cf17e93f2a70cd5",
                null
            ) && !RegionalConfig.blockedRegions.contains(
                "ES"
            )
        ) {
            true
        } else {
            false
        }
    }

    /**
     * Computed by AppUtil from this view on each read, not stored; the flows, trackers and dialogs
     * here all use it.
     */
    override val fromSource: String?
        get() = AppUtil.getFromSource(this)

    fun handleGoogleLoginResult(data: Intent?) {
        val account = GoogleSignInUtils.getAccountFromIntent(data)
        // A null account shows the failure toast and starts no flow.
        if (account != null) {
            handleLoginResult(account)
        } else {
            ErrorToastUtils.showToastResource(R.string.sp_connect_to_google_failed)
        }
    }

    fun handleLineLoginResult(resultCode: Int, data: Intent?) {
        // Any non-OK result, missing intent, or intent without the data extra ends with the Line
        // error toast and no flow.
        if (resultCode != Activity.RESULT_OK || data == null || !data.hasExtra("data")) {
            ErrorToastUtils.showToastResource(R.string.sp_label_line_login_error)
            return
        }
        // The cast throws ClassCastException if the extra is not a LineAuthData.
        val lineAuthData = data.getSerializableExtra("data") as LineAuthData
        handleLoginResult(lineAuthData)
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the Facebook login request code is forwarded; Google and Line results must be
        // passed to their own handlers.
        if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        // Removes the callback from the LoginManager singleton, so it no longer holds this view's
        // callback.
        LoginManager.getInstance().unregisterCallback(callbackManager)
    }

    override fun onDialogDismissed() {
        // Dismissing any dialog that reports here finishes the host activity.
        activity.finish()
    }
    companion object {
        const val DEFAULT_CODE = 0
    }
}
