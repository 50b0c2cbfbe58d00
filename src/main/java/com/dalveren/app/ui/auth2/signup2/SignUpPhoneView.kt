package com.dalveren.app.ui.auth2.signup2

import android.content.Context
import android.view.View
import android.view.ViewStub
import com.facebook.login.LoginManager
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.signup2.stub.PhoneNumberStub
import com.dalveren.app.ui.auth2.signup2.stub.SocialLoginStub
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginController
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.es.R

/**
 * Sign-up with a phone number: the number is checked, then the sign-up flow has a code sent to it;
 * WhatsApp and Facebook are offered as the other ways in. The hosting context must be a
 * ComponentProvider whose component is a LoginComponent.
 */
class SignUpPhoneView(
    context: Context,
    isReturningUser: Boolean,
    acquisitionSource: String?
) : SignUpView(context, isReturningUser, acquisitionSource) {

    init {
        ((context as ComponentProvider).component as LoginComponent).inject(this)
        id = R.id.signup_view
        trackingSession.basePresenter = presenter
        baseTrackingSession.pageType = fromSource
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
        val phoneStub = ViewStub(context, R.layout.signup_phone_number_stub)
        addView(phoneStub, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        stubLayoutLoginPhone = PhoneNumberStub(phoneStub)
        val socialStub = ViewStub(context, R.layout.signup_social_login_stub)
        addView(socialStub, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        stubLayoutSocialLogin = SocialLoginStub(socialStub)
        presenter.attachView(this)
        setupViews()
        setupListeners()
        setupFacebookLogin()
    }

    override fun getPageType(): String = "sign_up"

    override fun getPhoneNumberValue(): String =
        stubLayoutLoginPhone.phoneNumberInput.editText?.text?.toString()?.trim() ?: ""

    override fun setupViews() {
        stubLayoutLoginPhone.inflate()
        stubLayoutLoginPhone.continueButton.isEnabled = false
        stubLayoutSocialLogin.setVisible(true)
    }

    override fun setupListeners() {
        stubLayoutLoginPhone.phoneNumberInput.editText?.addTextChangedListener(SignUpPhoneTextWatcher(this))
        stubLayoutLoginPhone.continueButton.setOnClickListener {
            presenter.requestPhoneVerification(getPhoneNumberValue())
        }
    }

    /**
     * WhatsApp shows when the app can reach it and Facebook always; Google, Apple and LINE have
     * nothing on this page that starts them.
     */
    override fun setupOtherLogins() {
        with(stubLayoutSocialLogin) {
            whatsappButton.visibility = if (WhatsappLoginController.isEnabled()) View.VISIBLE else View.GONE
            whatsappButton.setOnClickListener {
                trackingSession.trackingData.sendEvent("whatsapp")
                showWhatsappSignUpDialog()
            }
            facebookButton.setOnClickListener {
                trackingSession.trackingData.sendEvent("facebook")
                LoginManager.getInstance().logInWithReadPermissions(activity, listOf("public_profile", "email"))
            }
            googleButton.visibility = View.GONE
            appleButton.visibility = View.GONE
            lineButton.visibility = View.GONE
        }
    }

    override fun submitSignupRequest() {
        presenter.submitSignupRequest()
    }

    override fun clearFields() {
        stubLayoutLoginPhone.phoneNumberInput.setError(null)
    }

    override fun onPhoneResponse() {
        hideLoading()
    }

    override fun showVerificationPage() {
        if (PhoneNumberHelper.isValidPhoneNumber(getPhoneNumberValue())) {
            submitSignupRequest()
        } else {
            stubLayoutLoginPhone.phoneNumberInput.setError(context.getString(R.string.sp_invalid_phone_format))
        }
    }

    override fun openWhatsAppEntry() {
        stubLayoutSocialLogin.whatsappButton.visibility = View.VISIBLE
    }

    override fun onDetachedFromWindow() {
        presenter.onDetach()
        onDestroy()
        super.onDetachedFromWindow()
    }
}
