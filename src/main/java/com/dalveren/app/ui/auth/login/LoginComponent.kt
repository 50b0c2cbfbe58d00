package com.dalveren.app.ui.auth.login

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
import com.dalveren.app.ui.setting.ForbiddenZone.useraccount.MockCheckCaptchaInteractor
import com.dalveren.app.util.AppRouter

/**
 * The component of the login, sign-up and OTP screens: built per activity by
 * [DaggerLoginComponent], it fills the screens' and views' fields from the signed-in user's
 * component and the activity. A view asks for it through its activity (a ComponentProvider whose
 * component is this).
 */
class LoginComponent(
    val appUserComponent: AppUserComponent,
    val activityModule: ActivityModule
) {
    val activity = activityModule.activity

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
    @Suppress("UNUSED_PARAMETER")
    fun showOtpPage(activity: VerifyOtpActivity) = Unit

    @Suppress("UNUSED_PARAMETER")
    fun showSignUp2Form(activity: SignUpPageActivity) = Unit

    /** The sign-up page's trackers report under its activity's page type. */
    fun inject(view: SignUpView) {
        val tracker = pageTracker("sign_up_with_whatsapp")
        view.marketingTrackingSession = appUserComponent.getLoginEventTracker()
        view.baseTrackingSession = SignupTrackingHelper(tracker)
        view.trackingSession = SignUpTracker(tracker)
        view.presenter = SignUpStore(appUserComponent.getEventBus(), appUserComponent.getFeatureToggleManager()).also {
            it.pdpaManager = appUserComponent.getPdpaHelper()
            it.deviceStore = appUserComponent.getDeviceStore()
        }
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
    @Suppress("UNUSED_PARAMETER")
    fun showCaptchaDialog(activity: CaptchaFragment) = Unit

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
}
