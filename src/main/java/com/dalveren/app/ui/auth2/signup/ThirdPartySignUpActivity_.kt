package com.dalveren.app.ui.auth2.signup

import android.content.Intent
import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.data.store.AppStore
import com.dalveren.app.domain.interactor.ImageUploadInteractor
import com.dalveren.app.facebook.FacebookAuthData
import com.dalveren.app.ui.auth.login.DaggerLoginComponent
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth.signup.apple.AppleSignupPresenter
import com.dalveren.app.ui.auth.signup.facebook.FacebookSignupPresenter
import com.dalveren.app.ui.auth.signup.google.GoogleSignupPresenter
import com.dalveren.app.ui.auth.signup.line.LineSignupPresenter
import com.dalveren.app.ui.auth.signup.thirdparty.ThirdPartySignupPresenter
import com.dalveren.app.ui.auth2.BaseAuthActionBarActivity
import com.dalveren.app.util.ActivityUtil
import com.dalveren.app.util.ComponentProvider
import com.dalveren.es.R
import java.io.Serializable
import java.util.Objects

/**
 * The sign-up page for a new account from a third-party sign-in, with its extras:
 * thirdPartAppType (2 LINE, 3 Google, 4 Apple; without it, Facebook), data (the provider's sign-in)
 * and fromSource. A Facebook sign-up comes without data: its access token is the one the Facebook
 * login request kept in the app store. The page drives the presenter its view registers.
 */
class ThirdPartySignUpActivity_ : BaseAuthActionBarActivity(), ComponentProvider {

    var thirdPartAppType: Int = 0
    var data: Serializable? = null
    var fromSource: String? = null
    var signUpView: ThirdPartySignUpView? = null
    private lateinit var loginComponent: LoginComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        injectExtras()
        super.onCreate(savedInstanceState)
    }

    override fun setIntent(newIntent: Intent?) {
        super.setIntent(newIntent)
        injectExtras()
    }

    private fun injectExtras() {
        val extras = intent?.extras ?: return
        if (extras.containsKey("thirdPartAppType")) {
            thirdPartAppType = extras.getInt("thirdPartAppType")
        }
        if (extras.containsKey("data")) {
            data = extras.getSerializable("data")
        }
        if (extras.containsKey("fromSource")) {
            fromSource = extras.getString("fromSource")
        }
    }

    override fun injectComponent(appUserComponent: AppUserComponent?) {
        loginComponent = DaggerLoginComponent.builder()
            .appUserComponent(Objects.requireNonNull(appUserComponent))
            .activityModule(ActivityModule(this, ActivityUtil { registerPresenter(it) }))
            .build()
    }

    override fun getComponent(): Any = loginComponent

    override fun initContentView(savedInstanceState: Bundle?) {
        val eventBus = loginComponent.appUserComponent.getEventBus()
        val imageUpload = ImageUploadInteractor(eventBus)
        val presenter: ThirdPartySignupPresenter = when (thirdPartAppType) {
            2 -> LineSignupPresenter(eventBus, imageUpload)
            3 -> GoogleSignupPresenter(eventBus, imageUpload)
            4 -> AppleSignupPresenter(eventBus, imageUpload)
            else -> FacebookSignupPresenter(eventBus, imageUpload)
        }
        presenter.restoreState(
            data ?: AppStore.getInstance().getFacebookPrefs().getOr("").takeIf { it.isNotEmpty() }
                ?.let { FacebookAuthData(it) }
        )
        // The view is built in code rather than inflated, so onFinishInflate is called by hand.
        val view = ThirdPartySignUpView(this, presenter).also {
            it.trackingSession.fromSource = fromSource
            it.onFinishInflate()
            signUpView = it
        }
        setContentLayout(view)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        signUpView?.handleActivityResult(requestCode, resultCode, data)
    }

    override fun getActionBarTag(): String = getString(R.string.sp_sign_up)
}
