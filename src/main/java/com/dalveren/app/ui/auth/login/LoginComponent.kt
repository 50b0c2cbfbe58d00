package com.dalveren.app.ui.auth.login

import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.domain.interactor.auth.GetWhatsappChannelInteractor
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.ui.auth2.login.LoginPresenter
import com.dalveren.app.ui.auth2.login.LoginView
import com.dalveren.app.ui.auth2.otp.OtpView
import com.dalveren.app.ui.auth2.otp.VerifyOtpActivity
import com.dalveren.app.ui.auth2.signup2.SignUpPageActivity
import com.dalveren.app.ui.auth2.signup2.SignUpStore
import com.dalveren.app.ui.auth2.signup2.SignUpView
import com.dalveren.app.ui.auth2.signup2.SignupTrackingHelper
import com.dalveren.app.ui.auth2.signup2.tracking.SignUpTracker
import com.dalveren.app.ui.auth2.tracking.LoginTracker
import com.dalveren.app.ui.auth2.tracking.OtpTracker
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginSendPresenter
import com.dalveren.app.ui.common.CommonUiHelper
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

    /** The OTP page reports under its activity's page name. */
    fun inject(view: OtpView) {
        view.trackingSession = OtpTracker(pageTracker("phone_otp"))
    }
}
