package com.dalveren.app.ui.auth2.login

import android.content.Intent
import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.ui.auth.login.DaggerLoginComponent
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.ActivityFlow
import com.dalveren.app.ui.auth2.BaseAuthActionBarActivity
import com.dalveren.app.util.ComponentProvider
import com.dalveren.es.R

/**
 * The login screen: hosts a [LoginView], which the login component injects.
 */
open class LoginActivity : BaseAuthActionBarActivity(), ComponentProvider, ActivityFlow {
    override var fromSource: String? = null
    var existedAccount: String? = null
    var acquisitionSource: String? = null
    var hideSignUp: Boolean = false
    var hideThirdParty: Boolean = false
    var skipCloseOnLogin: Boolean = false
    var switchAccountUserId: Int? = null
    lateinit var loginComponent: LoginComponent
    var loginView: LoginView? = null

    override fun injectComponent(userComponent: AppUserComponent?) {
        loginComponent = DaggerLoginComponent.builder()
            .appUserComponent(userComponent)
            .activityModule(ActivityModule(this)).build()
    }

    override fun getComponent(): Any {
        return this.loginComponent
    }

    override fun initContentView(args: Bundle?) {
        val view = LoginView(
            this, existedAccount ?: "", acquisitionSource ?: "", hideSignUp, hideThirdParty,
            skipCloseOnLogin, switchAccountUserId
        )
        loginView = view
        // The view is built in code rather than inflated, so onFinishInflate is called by hand.
        view.onFinishInflate()
        setContentLayout(view)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        loginView?.handleActivityResult(requestCode, resultCode, data)
    }

    override fun getPageName() = "login"

    override fun getActionBarTag() = getString(R.string.sp_label_login)
}
