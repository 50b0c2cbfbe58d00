/*
 * A sign-in screen built as a FrameLayout that swaps between a password form (mode 0) and an SMS
 * phone form (any other mode), and keeps its login button enabled only while the visible fields
 * hold text. Dagger fills the injected fields in init, but navigator, progress, activity and scope
 * are lateinit and must be set before onFinishInflate, which registers the presenters with scope,
 * wires the listeners and applies the current mode. Apple and Google results both go through
 * startAccountFlow, where a feature toggle picks a bind-account flow or a prompt flow. On success,
 * handleLoginSuccess logs tracking, switches the stored user when one is requested and finishes
 * the activity unless skipCloseOnLogin is set.
 */
package com.dalveren.app.ui.auth2.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.application.lifecycle.LifeCycleManager
import com.dalveren.app.data.store.AppStore
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.data.store.UserLoginStore
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.tracking.LoginEventTracker
import com.dalveren.app.tracking.trackingv3.model.ViewCommon
import com.dalveren.app.ui.auth.GoogleSignInUtils
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.PdpaHelper
import com.dalveren.app.ui.auth2.apple.AppleAuthActivity
import com.dalveren.app.ui.auth2.apple.parseResult
import com.dalveren.app.ui.auth2.AuthView
import com.dalveren.app.ui.auth2.data.AuthFlowManager
import com.dalveren.app.ui.auth2.flow.BindAccountFlow
import com.dalveren.app.ui.auth2.flow.LoginWithSmsFlow
import com.dalveren.app.ui.auth2.flow.PromptFlowState
import com.dalveren.app.ui.auth2.tracking.AuthEventTracker
import com.dalveren.app.ui.auth2.tracking.LoginTracker
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginController
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginSendPresenter
import com.dalveren.app.ui.auth2.whatsapp.data.store.TokenStateStore
import com.dalveren.app.ui.base.BaseView
import com.dalveren.app.ui.common.CommonUiHelper
import com.dalveren.app.ui.dialog.DialogListener
import com.dalveren.app.util.datapoint.base.triggerSource.LoginTriggerSource
import com.dalveren.app.util.datapoint.base.triggerSource.RegistrationTriggerSource
import com.dalveren.app.util.ErrorToastUtils
import com.dalveren.app.util.ActivityUtil
import com.dalveren.app.util.AppRouter
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.design.edittext.CustomRobotoEditText
import com.dalveren.es.R
import javax.inject.Inject

/**
 * existedAccount prefills the login id field, and hideThirdParty hides the Apple and WhatsApp
 * buttons. A switchAccountUserId of null or 0 means no account switch: it selects the plain
 * forgot-password listener and makes applySwitchAccount do nothing.
 */
class LoginView(
    context: Context,
    val existedAccount: String,
    val acquisitionSource: String,
    val hideSignUp: Boolean,
    val hideThirdParty: Boolean,
    val skipCloseOnLogin: Boolean,
    val switchAccountUserId: Int?
) : FrameLayout(context), BaseView, AuthView, WhatsappLoginSendPresenter.WhatsappSendCallback {

    companion object {
        /**
         * SMS mode has no constant. It is the literal 1 in getPageType and in the switch button,
         * and switchLoginMode shows the SMS layout for any value other than 0.
         */
        const val MODE_PASSWORD = 0

        /** The request code of the Apple sign-in screen. */
        const val REQUEST_APPLE_LOGIN = 1004

        // Clears the input focus, hides the keyboard and scrolls the content back to the top
        @JvmStatic
        fun resetScrollPosition(loginView: LoginView, view: View) {
            // The passed view only supplies the context used to hide the keyboard; focus and
            // scrolling act on loginView.
            loginView.clearInputFocus()
            AppUtil.hideKeyboard(view.context)
            loginView.scrollView.smoothScrollTo(0, 0)
        }
    }

    /**
     * Assigning mode directly does not change the layout; switchLoginMode updates the fields, the
     * tracker and the button together.
     */
    var mode = MODE_PASSWORD
    private var initialized = true
    /**
     * Holds the last BindAccountFlow started by startAccountFlow, so handleLoginSuccess can read
     * its linked account. It stays null when only prompt flows have run.
     */
    private var loginFlow: BindAccountFlow? = null
    /**
     * Unregistered from the Facebook LoginManager in onDestroy.
     */
    private var callbackManager = CallbackManager.Factory.create()

    // Tracking session
    @Inject
    lateinit var marketingTrackingSession: LoginEventTracker

    @Inject
    lateinit var trackingSession: LoginTracker

    @Inject
    lateinit var presenter: LoginPresenter

    @Inject
    lateinit var userLoginStore: UserLoginStore

    @Inject
    lateinit var whatsappLoginSendPresenter: WhatsappLoginSendPresenter

    @Inject
    lateinit var whatsappAuthStoreLazy: dagger.Lazy<TokenStateStore>

    @Inject
    lateinit var featureToggleManager: FeatureToggleManager

    @Inject
    lateinit var deviceStore: DeviceStore

    @Inject
    lateinit var userInfo: UserInfo

    @Inject
    lateinit var lifeCycleManager: LifeCycleManager

    @Inject
    lateinit var pdpaManager: PdpaHelper

    /**
     * The JvmName renames the generated getter so it does not clash with the explicit
     * getNavigator() override below; progress and activity use the same pattern.
     */
    @get:JvmName("navigatorValue")
    lateinit var navigator: AppRouter
    override fun getNavigator(): AppRouter = navigator

    @get:JvmName("progressValue")
    lateinit var progress: CommonUiHelper
    override fun getProgress(): CommonUiHelper = progress

    @get:JvmName("activityValue")
    lateinit var activity: Activity
    override fun getActivity(): Activity = activity
    /**
     * Must be assigned before onFinishInflate, which registers both presenters with it.
     */
    lateinit var scope: ActivityUtil

    /**
     * Each of these getters calls findViewById on every access. They only find their views after
     * onFinishInflate has inflated login_view_content into this layout.
     */
    private val btnConnectWhatsapp: FrameLayout
        get() = findViewById(R.id.btnConnectWhatsapp)
    private val btnConnectFacebook: FrameLayout
        get() = findViewById(R.id.btnConnectFacebook)
    private val btnConnectApple: FrameLayout
        get() = findViewById(R.id.btnConnectApple)
    private val btnConnectLine: FrameLayout
        get() = findViewById(R.id.btnConnectLine)
    private val btnConnectGoogle: FrameLayout
        get() = findViewById(R.id.btnConnectGoogle)
    private val labelViewContainer: RelativeLayout
        get() = findViewById(R.id.labelViewContainer)
    private val scrollView: ScrollView
        get() = findViewById(R.id.scrollView)
    private val edtLoginId: CustomRobotoEditText
        get() = findViewById(R.id.edtLoginId)
    private val edtPassword: CustomRobotoEditText
        get() = findViewById(R.id.edtPassword)
    private val edtPhoneNumber: CustomRobotoEditText
        get() = findViewById(R.id.edtPhoneNumber)
    private val layoutContent: LinearLayout
        get() = findViewById(R.id.layoutContent)
    private val btnSwitchToLoginSMS: TextView
        get() = findViewById(R.id.btnSwitchToLoginSMS)
    private val btnSwitchToLoginPassword: TextView
        get() = findViewById(R.id.btnSwitchToLoginPassword)
    private val dummyPassword: View
        get() = findViewById(R.id.dummyPassword)
    private val btnLogin: TextView
        get() = findViewById(R.id.btnLogin)

    /**
     * Only mode 1 reports the SMS page; every other value, including unknown ones, reports the
     * password page.
     */
    override fun getPageType(): String {
        return if (mode == 1) "login_with_sms"
        else "login_with_password"
    }

    override val fromSource: String?
        get() = AppUtil.getFromSource(this)

    /**
     * The label container depends on every connect button, so it is recomputed after the WhatsApp
     * button changes.
     */
    fun refreshThirdPartyButtons() {
        btnConnectWhatsapp.visibility =
            if (WhatsappLoginController.isEnabled() && !hideThirdParty) View.VISIBLE else View.GONE
        updateLabelVisibility()
    }

    /**
     * A failed WhatsApp send gets the same error log and toast as any other system error.
     */
    override fun onSendFailed() = showSystemError()

    override fun clearFields() {
        edtLoginId.editText?.setText("")
        edtPassword.editText?.setText("")
        edtPhoneNumber.editText?.setText("")
    }

    /**
     * Closing the dialog also closes the hosting activity.
     */
    override fun onDialogDismissed() {
        activity.finish()
    }

    init {
        ((context as ComponentProvider).getComponent() as LoginComponent).inject(this)
        id = R.id.login_view
        setBackgroundColor(AppTools.color(R.color.white))
    }

    /** Lays out the login form and wires it up; the activity calls it once it has built the view. */
    public override fun onFinishInflate() {
        super.onFinishInflate()
        inflate(context, R.layout.login_view_content, this)
        // One watcher is shared by all three fields. Every edit recomputes whether the login
        // button is enabled for the current mode.
        val fieldWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateLoginButtonState()
        }
        for (field in arrayOf(edtLoginId, edtPassword, edtPhoneNumber)) {
            field.editText?.addTextChangedListener(fieldWatcher)
        }
        // Prefilling the login id after the watcher is attached fires it, and switchLoginMode at
        // the end recomputes the button state anyway.
        edtLoginId.editText?.setText(existedAccount)
        edtLoginId.editText?.setOnEditorActionListener(LoginEditorActionListener(0, this))
        edtPassword.editText?.setOnEditorActionListener(LoginEditorActionListener(1, this))
        edtPassword.setOnEyeButtonClickListener(PasswordVisibilityListener(this))
        // On a login for an account switch, the reset page is told the switch is ongoing.
        edtPassword.setForgotClickListener(
            if ((switchAccountUserId ?: 0) != 0) ForgotButtonClickListener(this) else ForgotPasswordClickListener(this)
        )
        // The literal 1 selects the SMS layout.
        btnSwitchToLoginSMS.setOnClickListener { switchLoginMode(1) }
        btnSwitchToLoginPassword.setOnClickListener { switchLoginMode(MODE_PASSWORD) }
        btnLogin.setOnClickListener { login() }
        // Apple visibility is set before refreshThirdPartyButtons, so the label check below
        // already sees it.
        btnConnectApple.visibility = if (hideThirdParty) View.GONE else View.VISIBLE
        btnConnectApple.setOnClickListener {
            // The result comes back to the hosting activity; handleActivityResult only acts on it
            // when given this request code.
            activity.startActivityForResult(Intent(activity, AppleAuthActivity::class.java), REQUEST_APPLE_LOGIN)
        }
        btnConnectWhatsapp.setOnClickListener {
            whatsappLoginSendPresenter.createContinueDialog(activity, SwitchAccountDialogListener(this)).show()
        }
        // Each presenter is registered with scope before it gets its view. The WhatsApp presenter
        // gets its view before onInit runs.
        scope.register(presenter)
        presenter.takeView(this)
        scope.register(whatsappLoginSendPresenter)
        whatsappLoginSendPresenter.view = this
        whatsappLoginSendPresenter.onInit()
        // Applies the layout for the current mode and recalculates the button state, for example
        // enabling nothing until a password is typed next to a prefilled login id.
        switchLoginMode(mode)
        refreshThirdPartyButtons()
    }

    /** An Apple sign-in's answer starts the third-party sign-in flow. */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes are ignored, and a null from parseResult starts no flow.
        if (requestCode == REQUEST_APPLE_LOGIN) {
            parseResult(resultCode, data)?.let { startAccountFlow(it) }
        }
    }

    /** The password mode signs in with the login id and password; the SMS mode has a login code sent to the phone. */
    private fun login() {
        if (mode == MODE_PASSWORD) {
            showLoading()
            // The login id is trimmed but the password is sent exactly as typed. Loading is shown
            // before the presenter call.
            presenter.login(edtLoginId.editText?.text.toString().trim(), edtPassword.editText?.text.toString())
        } else {
            // The SMS flow gets the trimmed phone number and this view's fromSource before it
            // starts.
            val flow = LoginWithSmsFlow(activity, edtPhoneNumber.editText?.text.toString().trim(), deviceStore, trackingSession.tracker)
            flow.fromSource = fromSource
            flow.start()
        }
    }

    override fun showSystemError() {
        // Logged under the "third_party" category with the current page type before the toast
        // appears.
        AuthEventTracker.logActionError(
            getPageType(),
            null,
            "sp_login_method_system_error",
            "third_party",
            fromSource
        )
        ErrorToastUtils.showToastResource(R.string.sp_login_method_system_error)
    }

    override fun dismissKeyboard() {
        AppUtil.hideKeyboard(context)
    }

    override fun showShadowAccountLogin() {
        AppUtil.showShadowAccountLogin(this)
    }

    override fun showLoading() {
        progress.show(null)
    }

    override fun hideLoading() {
        progress.hide()
    }

    override fun showOptionDialog(phoneNumber: String, callback: DialogListener) {
        AppUtil.startSmsVerification(this, phoneNumber, callback)
    }

    override fun onLoginResult(tpUserId: String?, isNew: Boolean?, returnUrl: String?, username: String?) {
        AppUtil.startBindThirdParty(this, tpUserId, isNew, returnUrl, username)
    }

    fun handleLoginSuccess(loginType: String, isNewAccount: Boolean, tabIndex: Int) {
        // Registration counts only when the toggle is on and the account is new. For example, with
        // the toggle off a new account gives false, so no sign-up is logged.
        val isRegistered = featureToggleManager.isToggleOnOrDefault(
            "d805db60e1a52eb2f3089783a2b6fcc5cbd63f82120d8a40b9bba2cb5497bc04", null
        ) && isNewAccount
        // Login success is tracked for new registrations, or when the bind flow has no linked account
        val shouldTrackLogin = isRegistered ||
                loginFlow?.let { TextUtils.isEmpty(it.linkedAccount) } != false

        // For shouldTrackLogin: with loginFlow null the let yields null, and null != false is
        // true, so login is tracked. A flow whose linkedAccount is empty gives true, while a
        // non-empty linkedAccount gives false unless isRegistered holds.
        if (isRegistered) {
            marketingTrackingSession.trackRegister(
                activity, loginType,
                tabIndex
            )
            RegistrationTriggerSource.setSource(loginType)
            AuthEventTracker.logSignUpSuccess(loginType, fromSource)
        }

        if (shouldTrackLogin) {
            AuthEventTracker.logLoginSuccess(loginType, fromSource)
        }
        // The trigger source and the marketing login event are recorded on every success, whatever
        // the two flags above say.
        LoginTriggerSource.setSource(loginType)
        marketingTrackingSession.trackLogin(activity, loginType)
        // The stored user is switched before the activity returns RESULT_OK, so the caller sees
        // the switched account.
        applySwitchAccount()
        if (!skipCloseOnLogin) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }

    fun handleGoogleSignInResult(intent: Intent?) {
        val googleAccount = GoogleSignInUtils.getAccountFromIntent(intent)
        // A null account from the intent shows the Google failure toast instead of starting a
        // flow.
        if (googleAccount != null) {
            startAccountFlow(googleAccount)
        } else {
            ErrorToastUtils.showToastResource(R.string.sp_connect_to_google_failed)
        }
    }

    fun applySwitchAccount() {
        switchAccountUserId?.let { userId ->
            if (userId != 0) {
                // The current id defaults to 0 when none is stored. With a target of 42, a current
                // id of 7 switches to 42, while a current id of 42 does nothing.
                val currentUserId: Int? = AppStore.getInstance().userId().getOr(0)
                if (currentUserId == null || currentUserId != userId) {
                    userLoginStore.switchToUser(userId)
                }
            }
        }
    }

    override fun showPhoneStatus(phoneNumber: String?, hasAccount: Boolean) {
        AppUtil.showAuthDialog(this, phoneNumber, hasAccount)
    }

    override fun setTitleRes(id: Int) {
        ErrorToastUtils.showToastResource(id)
    }


    override fun showEmailStatus(email: String?, hasAccount: Boolean) {
        AppUtil.showAuthAlternativeDialog(this, email, hasAccount)
    }

    fun trackLoginView() {
        val smttValue: String? = DialogUtils.getSmttParamFromIntent(activity.intent)
        // The first call reports a first view, and isFirstView is then cleared, so later calls
        // report repeat views with the same session id.
        val isFirstView = trackingSession.isFirstView
        val common = ViewCommon(isFirstView, !isFirstView, trackingSession.tracker.sessionId, smttValue)
        trackingSession.tracker.trackView(trackingSession.pageName(), common, trackingSession.pageSection())
        trackingSession.isFirstView = false
    }

    override fun onPause() {
    }

    override fun showErrorMessage(message: String?) {
        // Error messages go to the reset-password dialog rather than a plain message dialog.
        DialogUtils.showResetPasswordDialog(activity, message, fromSource)
    }

    override fun showInfoMessage(message: String) {
        AppUtil.showMessageDialog(this, message)
    }

    override fun showToast(message: String?) {
        ErrorToastUtils.showToast(message)
    }

    override fun onDestroy() {
        LoginManager.getInstance().unregisterCallback(callbackManager)
    }

    fun clearInputFocus() {
        edtLoginId.clearFocus()
        edtPassword.clearFocus()
        edtPhoneNumber.clearFocus()
        // Giving focus to the content layout moves it off all three input fields.
        layoutContent.requestFocus()
    }

    fun startAccountFlow(tpAuth: Any?) {
        // This is the same toggle key checked in handleLoginSuccess. Only the bind path stores its
        // flow in loginFlow; the prompt path leaves any earlier value in place.
        if (featureToggleManager.isToggleOnOrDefault(
                "d805db60e1a52eb2f3089783a2b6fcc5cbd63f82120d8a40b9bba2cb5497bc04", null
            )
        ) {
            val bindAccountFlow = BindAccountFlow(
                activity,
                tpAuth,
                pdpaManager,
                deviceStore
            )
            bindAccountFlow.fromSource = fromSource
            loginFlow = bindAccountFlow
            bindAccountFlow.start()
        } else {
            val promptFlowState = PromptFlowState(activity, tpAuth)
            promptFlowState.fromSource = fromSource
            promptFlowState.start()
        }
    }

    fun startWhatsappLogin() {
        // The source tag is set before the send is executed.
        AuthFlowManager.FlowStateAccessor.setSourceTag("whatsapp")
        val message = AppTools.string(R.string.sp_whatsapp_login_message)
        // The presenter's view is the one onFinishInflate set to this LoginView. A failed send
        // comes back through onSendFailed.
        whatsappLoginSendPresenter.getView().showLoading()
        whatsappLoginSendPresenter.message = message
        whatsappLoginSendPresenter.sendInteractor.execute()
    }

    fun updateLabelVisibility() {
        // The "or connect with" label container is hidden only when all five connect buttons are
        // not visible.
        labelViewContainer.visibility = if (btnConnectFacebook.visibility == View.VISIBLE ||
            btnConnectApple.visibility == View.VISIBLE ||
            btnConnectLine.visibility == View.VISIBLE ||
            btnConnectGoogle.visibility == View.VISIBLE ||
            btnConnectWhatsapp.visibility == View.VISIBLE
        ) View.VISIBLE else View.GONE
    }

    /**
     * The mode is copied to the tracking session so later events carry the current login mode.
     */
    fun switchLoginMode(mode: Int) {
        this.mode = mode
        trackingSession.loginMode = mode
        if (mode == MODE_PASSWORD) {
            // Password layout
            edtLoginId.visibility = View.VISIBLE
            edtPassword.visibility = View.VISIBLE
            edtPhoneNumber.visibility = View.GONE
            btnSwitchToLoginSMS.visibility = View.VISIBLE
            btnSwitchToLoginPassword.visibility = View.GONE
            // The dummy password view is shown only in the SMS layout.
            dummyPassword.visibility = View.GONE
            btnLogin.text = AppTools.string(R.string.sp_log_in)
        } else {
            // SMS layout
            edtLoginId.visibility = View.GONE
            edtPassword.visibility = View.GONE
            edtPhoneNumber.visibility = View.VISIBLE
            btnSwitchToLoginSMS.visibility = View.GONE
            btnSwitchToLoginPassword.visibility = View.VISIBLE
            dummyPassword.visibility = View.VISIBLE
            btnLogin.text = AppTools.string(R.string.sp_label_next)
        }
        // The same field contents can be valid in one mode and not the other, so the button is
        // recomputed on every switch.
        updateLoginButtonState()
    }

    fun updateLoginButtonState() {
        // In password mode, a login id "a" with an empty password disables the button. In SMS mode
        // only the phone field counts, whatever the other two fields hold.
        btnLogin.isEnabled = if (mode == MODE_PASSWORD) {
            !edtLoginId.editText?.text.isNullOrEmpty() && !edtPassword.editText?.text.isNullOrEmpty()
        } else {
            !edtPhoneNumber.editText?.text.isNullOrEmpty()
        }
    }
}
