/*
 * Hosts the OTP verification page. When content is set up, it takes the current flow from
 * FlowStateHolder and builds an OtpPageView only if that flow is an OtpFlow. Injection builds a
 * LoginComponent, which getComponent also returns. Back, help and tracking calls go through the
 * otpView field and do nothing while it is null. navigateNext restarts the app, either to "me"
 * when switching account or with the current sign-up config after clearing OtpState.
 */
package com.dalveren.app.ui.auth2.otp

import android.os.Bundle
import com.google.gson.JsonObject
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.apm.ApmInitializer
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.auth.login.DaggerLoginComponent
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.ActivityFlow
import com.dalveren.app.ui.auth2.BaseAuthActionBarActivity
import com.dalveren.app.ui.auth2.flow.FlowStateHolder
import com.dalveren.app.ui.auth2.signup2.config.SignUpConfig
import com.dalveren.app.util.ComponentProvider
import com.dalveren.es.R

open class VerifyOtpActivity : BaseAuthActionBarActivity(), ComponentProvider, ActivityFlow {
    override var fromSource: String? = null
    /**
     * These fields are filled from intent extras by VerifyOtpActivity_ and keep their defaults
     * when an extra is absent.
     */
    var emphasizeWhatsAppOtp: Boolean = false
    var otpView: OtpView? = null
    lateinit var loginComponent: LoginComponent
    var isSwitchAccount: Boolean? = false

    override fun injectComponent(userComponent: AppUserComponent?) {
        loginComponent = DaggerLoginComponent.builder()
            .appUserComponent(userComponent)
            .activityModule(ActivityModule(this)).build()
        // getComponent reads the lateinit field, so calling it before injectComponent throws.
        loginComponent.showOtpPage(this)
    }

    override fun getComponent(): Any {
        return this.loginComponent
    }

    override fun navigateNext() {
        // Null and false both take the non-switch path.
        if (isSwitchAccount == true) {
            ShopeeApplication.restartApp(false, "me", null, null)
        } else {
            // OtpState is cleared only on the non-switch path.
            OtpState.clear()
            ShopeeApplication.restartApp(false, null, null, SignUpConfig.current())
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        AppUtil.hideKeyboard(this)
        otpView?.trackingSession?.track("back_button")
        // Also report the back press with the operation code of a running operation
        otpView?.trackingSession?.let {
            // The second event is sent only while an operation is running.
            if (it.operationStarted) {
                val data = it.buildData()
                data.addProperty("operation_code", it.operationCode)
                it.biTracker.trackAction("back_button", data)
            }
        }
    }

    override fun getPageName() = "phone_otp"

    /**
     * Returns null until the page view exists.
     */
    override fun getTrackingData(): JsonObject? = otpView?.trackingSession?.buildBasicData()

    override fun initContentView(args: Bundle?) {
        try {
            FlowStateHolder.currentFlow.let {
                // A non-null flow of another type is logged to both reporters and thrown. The
                // catch below then finishes the activity and logs the error again.
                if (it != null && it !is OtpFlow) {
                    ShopeeApplication.get().component.errorReporter().logError(
                        IllegalStateException("There is no flow provided this type"),
                        "Flow injection error, type=${OtpFlow::class.java}"
                    )
                    ApmInitializer.getNonFatalErrorLogger()
                        .record(IllegalStateException("There is no flow provided this type"))
                    throw IllegalStateException("There is no flow provided this type")
                }

                val currentState = it as? OtpFlow
                // A missing flow finishes the activity without logging anything.
                if (currentState == null) {
                    finish()
                } else {
                    val otpView = OtpPageView(this, currentState, emphasizeWhatsAppOtp)
                    // The view is built in code rather than inflated, so its inflation hook is
                    // called by hand.
                    otpView.onFinishInflate()
                    // The field is set before setContentLayout, so back, help and tracking calls can
                    // reach the view.
                    this@VerifyOtpActivity.otpView = otpView
                    setContentLayout(otpView)
                }
            }
        } catch (e: Exception) {
            // Any failure while building the page closes the activity and is logged to both
            // reporters.
            finish()
            ShopeeApplication.get().component.errorReporter().logError(e, "setContentView error ${javaClass}")
            ApmInitializer.getNonFatalErrorLogger().record(e)
        }
    }

    override fun onHelpClicked() {
        otpView?.trackingSession?.track("help")
    }

    override fun getActionBarTag() = getString(R.string.sp_label_enter_v_code)

    /**
     * Empty, so title requests through this method change nothing.
     */
    override fun setActionBarTitle(title: Int) {
    }
}
