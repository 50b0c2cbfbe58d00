package com.dalveren.app.ui.auth.login

import com.dalveren.addon.permissions.PermissionProvider
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.domain.interactor.CheckCaptchaInteractor
import com.dalveren.app.domain.interactor.CheckCaptchaV4Interactor
import com.dalveren.app.domain.interactor.GetCaptchaInteractor
import com.dalveren.app.domain.interactor.GetCaptchaV4Interactor
import com.dalveren.app.domain.interactor.auth.GetWhatsappChannelInteractor
import com.dalveren.app.network.http.api.CaptchaApi
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.ui.auth.LegacyAuthData
import com.dalveren.app.ui.auth.phone.BasePhoneInputView
import com.dalveren.app.ui.auth.phone.PhoneLoginData
import com.dalveren.app.ui.auth.phone.PhonePresenter
import com.dalveren.app.ui.auth.phone.VerifyPhoneActivity
import com.dalveren.app.ui.auth.phone.VerifyPhonePresenter
import com.dalveren.app.ui.auth.phone.VerifyPhoneView
import com.dalveren.app.ui.auth.tracking.ScenarioTracker
import com.dalveren.app.ui.auth2.BaseAuthActionBarActivity
import com.dalveren.app.ui.auth2.captcha.CaptchaHost
import com.dalveren.app.ui.auth2.login.BaseLoginActivity
import com.dalveren.app.ui.auth2.login.LoginOptionsData
import com.dalveren.app.ui.auth2.login.LoginResultData
import com.dalveren.app.ui.auth2.login.LoginSuccessData
import com.dalveren.app.ui.auth2.otp.OtpVerifyData
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordData
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordPageData
import com.dalveren.app.ui.auth2.password.reset.email.ResetEmailInputData
import com.dalveren.app.ui.auth2.password.reset.email.ResetEmailPageData
import com.dalveren.app.ui.auth2.password.set.SetPasswordData
import com.dalveren.app.ui.auth2.password.set.SetPasswordResultData
import com.dalveren.app.ui.auth2.phone.PhoneInputData
import com.dalveren.app.ui.auth2.phone.PhoneNumberData
import com.dalveren.app.ui.auth2.signup.RegisterData
import com.dalveren.app.ui.auth2.signup.SignUpCodeData
import com.dalveren.app.ui.auth2.signup.SignUpConfirmData
import com.dalveren.app.ui.auth2.signup.SignUpEmailData
import com.dalveren.app.ui.auth2.signup.SignUpInfoData
import com.dalveren.app.ui.auth2.signup.SignUpPageData
import com.dalveren.app.ui.auth2.signup.SignUpSuccessData
import com.dalveren.app.ui.auth2.signup.SignUpVerifyData
import com.dalveren.app.ui.auth2.signup2.SignUp2Data
import com.dalveren.app.ui.auth2.signup.SignUpFormView
import com.dalveren.app.ui.auth2.signup.SignUpPresenter2
import com.dalveren.app.ui.auth2.signup2.phone.SignUp2PhoneData
import com.dalveren.app.ui.auth2.signup2.phone.SignUp2PhoneVerifyData
import com.dalveren.app.ui.auth2.captcha.CaptchaFragment
import com.dalveren.app.ui.auth2.captcha.CaptchaPresenter
import com.dalveren.app.ui.auth2.captcha.CaptchaView
import com.dalveren.app.ui.auth2.login.LoginPresenter
import com.dalveren.app.ui.auth2.login.LoginView
import com.dalveren.app.ui.auth2.otp.OtpView
import com.dalveren.app.ui.auth2.otp.VerifyOtpActivity
import com.dalveren.app.ui.auth2.signup.ThirdPartySignUpBaseView
import com.dalveren.app.ui.auth2.signup2.SignUpPageActivity
import com.dalveren.app.ui.auth2.signup2.SignUpStore
import com.dalveren.app.ui.auth2.tracking.SignupWalletTracker
import com.dalveren.app.ui.auth2.signup2.SignUpLoginBaseView
import com.dalveren.app.ui.auth2.signup2.SignUpView
import com.dalveren.app.ui.auth2.signup2.SignupTrackingHelper
import com.dalveren.app.ui.auth2.signup2.tracking.SignUpTracker
import com.dalveren.app.ui.auth2.tracking.CaptchaTracker
import com.dalveren.app.ui.auth2.tracking.LoginTracker
import com.dalveren.app.ui.auth2.tracking.OtpTracker
import com.dalveren.app.ui.auth2.tracking.ThirdPartyTracker
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginSendPresenter
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.common.CommonUiHelper
import com.dalveren.app.ui.permissions.PermissionManager
import com.dalveren.app.ui.setting.ForbiddenZone.useraccount.MockCheckCaptchaInteractor
import com.dalveren.app.util.AppRouter

/**
 * The component of the login, sign-up and OTP screens: built per activity by
 * [DaggerLoginComponent], it fills the screens' and views' fields from the signed-in user's
 * component and the activity. A view asks for it through its activity (a ComponentProvider whose
 * component is this). The legacy screens (the phone input and verify views) reach it as the
 * [com.dalveren.app.ui.auth.login.LoginView] built by [LoginViewComponent]; the screens whose data
 * objects hold nothing to fill are shown as they are.
 */
class LoginComponent(
    val appUserComponent: AppUserComponent,
    val activityModule: ActivityModule
) : com.dalveren.app.ui.auth.login.LoginView {
    val activity = activityModule.activity

    init {
        // The sign-in screens build this component for themselves: their help icon opens pages
        // through their router.
        (activity as? BaseAuthActionBarActivity)?.navigator = AppRouter(activity)
    }

    private val permissionManager: PermissionProvider by lazy {
        PermissionManager(appUserComponent.getLoginStore(), appUserComponent.getDataStore(), appUserComponent.getPermissionList())
    }

    override fun getPermissionsManager(): PermissionProvider = permissionManager

    /** The login page's tracker reports under the page type of the screen it is built for. */
    private fun pageTracker(pageType: String) = BiTrackerV3(pageType)

    fun inject(view: LoginView) {
        view.marketingTrackingSession = appUserComponent.getLoginEventTracker()
        view.trackingSession = LoginTracker(pageTracker("login"))
        view.presenter = LoginPresenter()
        view.userLoginStore = appUserComponent.getUserLoginStore()
        view.whatsappLoginSendPresenter = WhatsappLoginSendPresenter(
            GetWhatsappChannelInteractor(appUserComponent.getEventBus(), appUserComponent.getWhatsappAuthApi())
        )
        view.whatsappAuthStoreLazy = dagger.Lazy { appUserComponent.getTokenStateStore() }
        view.featureToggleManager = appUserComponent.getFeatureToggleManager()
        view.deviceStore = appUserComponent.getDeviceStore()
        view.userInfo = appUserComponent.getUserInfo()
        view.lifeCycleManager = appUserComponent.getLifeCycleManager()
        view.pdpaManager = appUserComponent.getPdpaHelper()
        view.navigator = AppRouter(activity)
        view.progress = CommonUiHelper(activity)
        view.activity = activity
        activityModule.activityUtil?.let { view.scope = it }
    }

    /**
     * The OTP and sign-up screens declare no injected fields (their page views are injected when
     * built), so injecting them sets nothing.
     */
    override fun showOtpPage(args: VerifyOtpActivity) = Unit

    override fun showSignUp2Form(args: SignUpPageActivity) = Unit

    /** The sign-up page's trackers report under its activity's page type. */
    fun inject(view: SignUpView) {
        val tracker = pageTracker("sign_up_with_whatsapp")
        view.trackingSession = SignUpTracker(tracker)
        view.presenter = SignUpStore(appUserComponent.getEventBus(), appUserComponent.getFeatureToggleManager()).also {
            it.pdpaManager = appUserComponent.getPdpaHelper()
            it.deviceStore = appUserComponent.getDeviceStore()
        }
        injectSignUpBase(view, tracker)
    }

    /** The sign-up form's trackers report under the sign-up page. */
    fun inject(view: SignUpFormView) {
        val tracker = pageTracker("sign_up")
        view.trackingSession = SignupWalletTracker(tracker)
        view.presenter = SignUpPresenter2(appUserComponent.getEventBus(), appUserComponent.getFeatureToggleManager()).also {
            it.pdpaManager = appUserComponent.getPdpaHelper()
            it.deviceStore = appUserComponent.getDeviceStore()
        }
        injectSignUpBase(view, tracker)
    }

    private fun injectSignUpBase(view: SignUpLoginBaseView, tracker: BiTrackerV3) {
        view.marketingTrackingSession = appUserComponent.getLoginEventTracker()
        view.baseTrackingSession = SignupTrackingHelper(tracker)
        view.whatsappLoginSendPresenter = WhatsappLoginSendPresenter(
            GetWhatsappChannelInteractor(appUserComponent.getEventBus(), appUserComponent.getWhatsappAuthApi())
        )
        view.whatsappAuthStoreLazy = dagger.Lazy { appUserComponent.getTokenStateStore() }
        view.featureToggleManager = appUserComponent.getFeatureToggleManager()
        view.rnConfigProvider = appUserComponent.getReactFeatureFlags()
        view.deviceStore = appUserComponent.getDeviceStore()
        view.lifeCycleManager = appUserComponent.getLifeCycleManager()
        view.pdpaManager = appUserComponent.getPdpaHelper()
        view.navigator = AppRouter(activity)
        view.progress = CommonUiHelper(activity)
        view.activity = activity
        activityModule.activityUtil?.let { view.scope = it }
    }

    /** The third-party sign-up page reports under the third-party connection page. */
    fun inject(view: ThirdPartySignUpBaseView) {
        view.trackingSession = ThirdPartyTracker(pageTracker("third_party_connection"))
        view.navigator = AppRouter(activity)
        activityModule.activityUtil?.let { view.scope = it }
    }

    /** The OTP page reports under its activity's page name. */
    fun inject(view: OtpView) {
        view.trackingSession = OtpTracker(pageTracker("phone_otp"))
    }

    /** The captcha page declares no injected fields (its view is injected when built). */
    override fun showCaptchaDialog(args: CaptchaFragment) = Unit

    /**
     * The captcha view's presenter: the captcha fetch and check through the captcha API, the v4
     * ones through the OTP API, and the debug zone's stand-in check; its tracker reports under the
     * captcha page. The presenter follows the page's lifecycle (the page is a BaseActivity2).
     */
    fun inject(view: CaptchaView) {
        val bus = appUserComponent.getEventBus()
        val captchaApi = ShopeeApplication.get().baseComponent.getRetrofit().create(CaptchaApi::class.java)
        val otpApi = appUserComponent.getOtpApi()
        val presenter = CaptchaPresenter(
            CheckCaptchaInteractor(bus, captchaApi),
            CheckCaptchaV4Interactor(bus, otpApi),
            dagger.Lazy { MockCheckCaptchaInteractor(bus) },
            GetCaptchaInteractor(bus, captchaApi),
            GetCaptchaV4Interactor(bus, otpApi)
        )
        presenter.trackingHelper = CaptchaTracker(pageTracker("captcha")).also { it.presenter = presenter }
        view.presenter = presenter
        presenter.view = view
        (activity as BaseActivity2).registerPresenter(presenter)
    }
    /** The phone input view: its presenter, the account, the saved phone, its helpers. */
    override fun showPhoneSelector(args: BasePhoneInputView) {
        args.presenter = PhonePresenter()
        args.userInfo = appUserComponent.getUserInfo()
        args.errorHandler = AppRouter(activity)
        args.sessionStore = appUserComponent.getDeviceStore()
        args.keyboardHelper = activityModule.activityUtil
        args.dialogHelper = CommonUiHelper(activity)
    }

    /** The code entry view: its presenter, helpers and toggles, and its tracker under the page. */
    override fun showPhoneResult(args: VerifyPhoneView) {
        args.presenter = VerifyPhonePresenter()
        args.errorHandler = AppRouter(activity)
        args.dialogHelper = CommonUiHelper(activity)
        args.keyboardHelper = activityModule.activityUtil
        args.utils = appUserComponent.getFeatureToggleManager()
        args.tracker = appUserComponent.getTrackingSettings()
        args.trackingHelper = ScenarioTracker(pageTracker("verify_phone"))
        args.activity = activity
    }

    override fun showSignUpTerms(args: SignUpFormView) = inject(args)
    override fun showSignUpStatus(args: SignUpView) = inject(args)
    override fun showPhoneCodeInput(args: VerifyPhoneActivity) = Unit
    override fun showCaptchaPage(args: CaptchaHost) = Unit
    override fun showLoginAccount(args: BaseLoginActivity) = Unit
    override fun showLoginOptions(data: LoginOptionsData) = Unit
    override fun showPhoneLoginPage(data: PhoneLoginData) = Unit
    override fun showPhoneNumberPage(data: PhoneNumberData) = Unit
    override fun showPhoneInput(data: PhoneInputData) = Unit
    override fun showSignUpCode(data: SignUpCodeData) = Unit
    override fun showOtpVerify(data: OtpVerifyData) = Unit
    override fun showResetPassword(data: ResetPasswordData) = Unit
    override fun showResetPasswordPage(data: ResetPasswordPageData) = Unit
    override fun showSignUpConfirm(data: SignUpConfirmData) = Unit
    override fun showSignUpSuccess(data: SignUpSuccessData) = Unit
    override fun showResetEmailPage(data: ResetEmailPageData) = Unit
    override fun showRegisterPage(data: RegisterData) = Unit
    override fun showLoginSuccess(data: LoginSuccessData) = Unit
    override fun showLoginResult(args: LoginResultData) = Unit
    override fun showSignUpPage(data: SignUpPageData) = Unit
    override fun showSignUp2Page(data: SignUp2Data) = Unit
    override fun showSignUpEmailPage(data: SignUpEmailData) = Unit
    override fun showSignUp2PhonePage(data: SignUp2PhoneData) = Unit
    override fun showSignUp2PhoneVerify(data: SignUp2PhoneVerifyData) = Unit
    override fun showSignUpVerify(data: SignUpVerifyData) = Unit
    override fun showSignUpInfoPage(data: SignUpInfoData) = Unit
    override fun showSetPasswordPage(data: SetPasswordData) = Unit
    override fun showSetPasswordResult(data: SetPasswordResultData) = Unit
    override fun showResetEmailInput(data: ResetEmailInputData) = Unit
    override fun showLegacyAuthDialog(data: LegacyAuthData) = Unit
}
