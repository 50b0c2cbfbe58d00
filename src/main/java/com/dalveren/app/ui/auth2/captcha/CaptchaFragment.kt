/*
 * Shows the captcha screen. It builds a LoginComponent from the user component, passes itself to
 * showCaptchaDialog, and then sets a CaptchaView built from its fields as the whole content. These
 * fields are expected to be set before initContentView runs. The scenario text comes from
 * scenarioV4 when isV4 is set and from scenario otherwise, so the matching lateinit must be
 * assigned.
 */
package com.dalveren.app.ui.auth2.captcha

import android.os.Bundle
import android.view.View
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.ui.auth.login.DaggerLoginComponent
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.ActivityFlow
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.util.HasComponent

open class CaptchaFragment : BaseActivity2(), HasComponent<Any>, ActivityFlow {
    lateinit var loginComponent : LoginComponent
    lateinit var scenario : CaptchaScenario
    lateinit var scenarioV4 : String
    @JvmField var accountFlow : AccountFlow? = null
    @JvmField var phoneNumber : String? = null
    @JvmField var email : String? = null
    @JvmField var token : String? = null
    @JvmField var isV4 = false
    @JvmField var hasPassword: Boolean? = null
    @JvmField var hasPhone: Boolean? = null
    override var fromSource: String? = null
    @JvmField var useMockInteractor = false

    override fun injectComponent(appUserComponent: AppUserComponent?) {
        loginComponent = DaggerLoginComponent.builder()
            .appUserComponent(appUserComponent)
            .activityModule(ActivityModule(this))
            .build()
        loginComponent.showCaptchaDialog(this)
    }

    override fun component(): Any {
        return loginComponent
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        getActionBarLayout()?.visibility = View.GONE

        // Only one of the two lateinit fields is read. With isV4 false an unset scenarioV4 does no
        // harm, but an unset scenario throws.
        val s = if (isV4) scenarioV4 else scenario.value
        CaptchaView(
            this,
            s,
            phoneNumber,
            email,
            token,
            isV4,
            accountFlow?.value,
            hasPassword,
            hasPhone
        ).apply {
            // The view is created by its constructor rather than inflated, so onFinishInflate is
            // called by hand before the mock flag is copied and the view becomes the content.
            onFinishInflate()
            useMockInteractor = this@CaptchaFragment.useMockInteractor
            setContentLayout(this)
        }
    }

    override fun getPageName() = "captcha"

    override fun isAuthScreen(): Boolean = true

    override fun onReady() {

    }

    /**
     * id is a constructor argument only, not a property, so just value reaches CaptchaView.
     */
    enum class CaptchaScenario private constructor(val value: String, id: Int) {
        LOGIN("login", 2),
        SIGNUP("signup", 1),
        RESET_PW("reset_pw", 3),
        PAYMENT("payment", 4),
        OTHERS("others", 100);
    }

    /**
     * value is the string passed to CaptchaView as the tracking flow; a null accountFlow passes
     * null.
     */
    enum class AccountFlow(val value: String) {
        SIGN_UP("sign_up"),
        LOGIN_WITH_SMS("login_with_sms"),
        LOGIN_WITH_PASSWORD("login_with_password"),
        FORGOT_PASSWORD("forgot_password"),
        BIND_ACCOUNT("bind_account"),

        @Suppress("unused")
        BIND_ACCOUNT_ENTER_PHONE("bind_account_enter_phone")
    }
}
