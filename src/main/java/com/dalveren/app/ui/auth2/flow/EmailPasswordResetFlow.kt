/*
 * Drives a password reset for one email address across several screens. start() checks the address
 * with a request chosen by the entry point, and requestVerification sends the user to either an
 * email OTP route or a captcha. onResetResult parses the reset result, keeps its token and opens
 * the set-password screen when a reset is allowed; onSetPassword then sends that token with the
 * new password. onContinue returns to the screen matching the entry flags and ends the flow.
 */
package com.dalveren.app.ui.auth2.flow

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.request.ProfileEmailRequest
import com.dalveren.app.network.request.SetPasswordRequest
import com.dalveren.app.network.request.login.AccountExistRequest
import com.dalveren.app.react.ReactActivity_
import com.dalveren.app.ui.auth2.captcha.CaptchaFragment
import com.dalveren.app.ui.auth2.captcha.CaptchaLauncher
import com.dalveren.app.ui.auth2.captcha.CaptchaLauncher.CaptchaExtras
import com.dalveren.app.ui.auth2.captcha.VerifyCaptchaActivity_
import com.dalveren.app.ui.auth2.login.LoginAccountActivity_
import com.dalveren.app.ui.auth2.login.LoginActivity_
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordActivity_
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordCallback
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordModel.ResetResult
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordProxyActivity_
import com.dalveren.app.ui.auth2.password.reset.email.EmailPasswordSentActivity_
import com.dalveren.app.ui.auth2.password.reset.email.EmailResetCallback
import com.dalveren.app.ui.auth2.password.set.SetPasswordActivity_
import com.dalveren.app.ui.auth2.password.set.SetPasswordCallback
import com.dalveren.app.ui.auth2.password.set.SetPasswordPresenter
import com.dalveren.app.ui.auth2.signup.BindThirdPartyAccountActivity_
import com.dalveren.app.ui.home.me.editprofile.EditProfileActivity
import com.dalveren.es.R
import com.dalveren.navigator.JsonHolder
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.options.NavigationOptions
import com.dalveren.protocol.shop.VcodeOperationType

class EmailPasswordResetFlow(
    activity: Activity,
    private val email: String,
    private val fromEditProfile: Boolean = false,
    private val fromBindThirdParty: Boolean = false,
    private val fromLoginAccount: Boolean = false
) : AuthFlow(activity), EmailResetCallback, SetPasswordCallback, ResetPasswordCallback {
    /**
     * Strong reference to the constructing activity, unlike getActivity(), which is weak and moves
     * to whichever listed activity last attached; OTP navigation and the set-password screen start
     * from this one.
     */
    private val hostActivity: Activity = activity
    /**
     * Registered in onInit and unregistered in clearExtras, so it listens only while this flow is
     * current.
     */
    private val eventHandler: com.ixtefen.android.appkit.eventbus.EventBusHandle = ResetPasswordFlowEventHandler(this)
    private var resetResult: ResetResult? = null
    private val captchaLauncher: CaptchaLauncher = CaptchaLauncher(true, CaptchaFragment.CaptchaScenario.RESET_PW)
    /**
     * Both start from the same toggle value; only useEmailOtp changes later, when start() turns it
     * off for the edit-profile entry.
     */
    private val emailOtpEnabled: Boolean
    private var useEmailOtp: Boolean

    init {
        val application = ShopeeApplication.get()
        // getBoolean reads the toggle stored under this key, with null as its second argument; the
        // result sets whether verification starts on the OTP path.
        val flag = application.component.featureToggleManager().getBoolean("84d776cab5d864223f739ac94566d7453c02772314cc9ad5d03d22e6553b534f", null)
        this.emailOtpEnabled = flag
        this.useEmailOtp = flag
    }

    /**
     * FlowLifecycleCallbacks matches only these exact classes; the screens that openNextScreen
     * opens are not listed, so they do not attach to this flow.
     */
    override val activityClasses: Array<Class<out Activity>>
        get() = arrayOf(
            ResetPasswordActivity_::class.java,
            VerifyCaptchaActivity_::class.java,
            EmailPasswordSentActivity_::class.java,
            ResetPasswordProxyActivity_::class.java,
            SetPasswordActivity_::class.java,
            ReactActivity_::class.java
        )

    override fun onInit() {
        this.eventHandler.register()
    }

    override fun clearExtras() {
        super.clearExtras()
        this.eventHandler.unregister()
    }

    override fun start() {
        // super.start() runs first, so this flow is already current and, if the constructing
        // activity is alive, eventHandler is registered before either request is sent.
        super.start()
        // The edit-profile entry always uses the captcha path and checks the email with
        // ProfileEmailRequest; every other entry uses AccountExistRequest.
        if (this.fromEditProfile) {
            this.useEmailOtp = false
            val request = ProfileEmailRequest()
            request.email = this.email
            request.send()
        } else {
            val request = AccountExistRequest()
            request.email = this.email
            request.send()
        }
    }

    fun openNextScreen() {
        // With no live activity the method does nothing and the flow stays current.
        val activity = getActivity()
        if (activity != null) {
            // Entry flags are checked in a fixed order: login account, bind third party, edit
            // profile, then plain login. For example, with both fromLoginAccount and
            // fromEditProfile true, LoginAccountActivity_ opens.
            if (this.fromLoginAccount) {
                val intent = Intent(activity, LoginAccountActivity_::class.java)
                // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing instance and
                // delivers the intent to that instance instead of recreating it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra("fromSource", fromSource)
                if (activity is Activity) {
                    activity.startActivityForResult(intent, -1, null)
                } else {
                    activity.startActivity(intent, null)
                }
            } else if (this.fromBindThirdParty) {
                val intent = Intent(activity, BindThirdPartyAccountActivity_::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra("fromSource", fromSource)
                if (activity is Activity) {
                    activity.startActivityForResult(intent, -1, null)
                } else {
                    activity.startActivity(intent, null)
                }
            } else if (this.fromEditProfile) {
                val intent = Intent(activity, EditProfileActivity::class.java)
                // Without SINGLE_TOP, an existing instance with the standard launch mode is
                // finished and recreated; this branch also passes no fromSource.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                if (activity is Activity) {
                    activity.startActivityForResult(intent, -1, null)
                } else {
                    activity.startActivity(intent, null)
                }
            } else {
                val intent = Intent(activity, LoginActivity_::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("fromSource", fromSource)
                if (activity is Activity) {
                    activity.startActivityForResult(intent, -1, null)
                } else {
                    activity.startActivity(intent, null)
                }
            }
            // Ends the flow after navigating: clearExtras unregisters eventHandler, and the holder
            // is emptied whichever flow it holds.
            FlowStateHolder.currentFlow?.clearExtras()
            FlowStateHolder.currentFlow = null
        }
    }

    fun requestVerification() {
        // useEmailOtp starts from the feature toggle and is false for the edit-profile entry.
        if (this.useEmailOtp) {
            val params = JsonObject()
            val vcodeOperationType = VcodeOperationType.ACCOUNT_FORGET_PASSWORD
            params.addProperty("operation", 14)
            params.addProperty("shouldUseWebCaptcha", false)
            params.addProperty("email", this.email)
            params.addProperty("scenario", "email_otp_reset_password")
            params.addProperty("skipLogin", true)
            val application = ShopeeApplication.get()
            // Navigates from hostActivity rather than the current activity, with the email and
            // skipLogin set in the params.
            application.appComponent.getNavigator().navigateWithOptions(
                this.hostActivity,
                NavigationPath.ofPath("/rn/@shopee-rn/otp-shared-service/EMAIL_OTP_ENTRY_PAGE"),
                params,
                NavigationOptions.ofMode(3)
            )
        } else {
            // The captcha path needs a live current activity and does nothing when there is none.
            getActivity()?.let { activity ->
                val captchaLauncher = this.captchaLauncher
                val email = this.email
                val forgot_password = CaptchaFragment.AccountFlow.FORGOT_PASSWORD
                val captchaExtras = CaptchaExtras(null, email, forgot_password, false, "", null, null, null, null, null)
                captchaLauncher.launch(activity, captchaExtras)
            }
        }
    }

    override fun onResetResult(result: String?) {
        // Gson returns null for a null string, and any parse error is caught, so cast is null in
        // both cases.
        val cast: ResetResult? = try {
            JsonHolder.gson.fromJson(result, ResetResult::class.java)
        } catch (exception: Throwable) {
            null
        }
        // Stored even when null, so a failed or rejected result replaces any earlier token that
        // onSetPassword would use.
        this.resetResult = cast
        // The set-password screen opens only when the parsed result allows a reset; otherwise
        // nothing further happens.
        if (cast != null && cast.isPasswordResetAllowed()) {
            val activity = this.hostActivity
            val intent = Intent(activity, SetPasswordActivity_::class.java)
            intent.putExtra("fromSource", fromSource)
            if (activity is Activity) {
                activity.startActivityForResult(intent, -1, null)
            } else {
                activity.startActivity(intent, null)
            }
        }
    }

    override fun onSetPassword(setPasswordPresenter: SetPasswordPresenter) {
        val request = SetPasswordRequest()
        val str = this.email
        // Token from the last onResetResult, or null if none arrived or it could not be parsed.
        val token = this.resetResult?.token()
        request.setPassword(null, null, null, null, str, token, "", setPasswordPresenter.view().passwordValue)
    }

    override fun onContinue() {
        // Continuing after the reset leaves the flow through openNextScreen.
        openNextScreen()
    }

    /**
     * AuthFlow.onActivityStarted applies this title only to BaseAuthActionBarActivity screens.
     */
    override val titleRes: Int
        get() = R.string.sp_label_reset_password
}
