/*
 * Hosts the phone sign-up screen: injectComponent builds a LoginComponent from the user component
 * and this activity, and initContentView creates a SignUpPhoneView kept in signUpView. Activity
 * results, back presses, help taps and tracking data are passed to that view through safe calls,
 * so each does nothing before the view exists. isReturningUser and loginSource must be set before
 * initContentView, since they go into the view's constructor.
 */
package com.dalveren.app.ui.auth2.signup2

import android.content.Intent
import android.os.Bundle
import com.google.gson.JsonObject
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.ui.auth.login.DaggerLoginComponent
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.ActivityFlow
import com.dalveren.app.ui.auth2.BaseAuthActionBarActivity
import com.dalveren.app.ui.auth2.data.AuthFlowManager
import com.dalveren.app.util.ComponentProvider
import com.dalveren.es.R
import java.util.Objects

open class SignUpPageActivity : BaseAuthActionBarActivity(), ComponentProvider, ActivityFlow {

    var isReturningUser: Boolean = false
    var loginSource: String? = null
    override var fromSource: String? = null
    var signUpView: SignUpView? = null
    private lateinit var loginComponent: LoginComponent

    override fun injectComponent(appUserComponent: AppUserComponent?) {
        // requireNonNull throws at once if no user component is given; the built component is then
        // handed this activity through showSignUp2Form.
        loginComponent = DaggerLoginComponent.builder()
            .appUserComponent(Objects.requireNonNull(appUserComponent))
            .activityModule(ActivityModule(this))
            .build()
            .also { it.showSignUp2Form(this) }
    }

    /**
     * Needs injectComponent to have run first, or the lateinit read throws.
     */
    public override fun getComponent(): Any = loginComponent

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        signUpView?.handleActivityResult(requestCode, resultCode, data)
    }

    public override fun onBackPressed() {
        super.onBackPressed()
        // Tracking runs after super, and pendingFlag is cleared on every back press.
        signUpView?.trackingSession?.sendEvent("back_button")
        AuthFlowManager.pendingFlag = false
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        val view = SignUpPhoneView(this, isReturningUser, loginSource).also {
            // Called by hand because a view built in code is not inflated, so Android never calls
            // onFinishInflate for it.
            it.onFinishInflate()
            signUpView = it
        }
        setContentLayout(view)
    }
    /**
     * Returns null until initContentView has created the view.
     */
    override fun getTrackingData(): JsonObject? = signUpView?.trackingSession?.buildParams()

    override fun getActionBarTag(): String {
        return getString(R.string.sp_sign_up)
    }

    override fun getPageType(): String = "sign_up_with_whatsapp"

    override fun onHelpClicked() {
        signUpView?.trackingSession?.sendEvent("help")
    }
}
