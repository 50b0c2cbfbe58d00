/*
 * Holds the captcha screen's state for its CaptchaHost view. That state covers the interactors for
 * fetching and checking captchas in both classic and V4 forms, the contact fields and flags, and
 * an event handle. The mock checker is wrapped in dagger.Lazy, so it is created only if something
 * calls get() on it.
 */
package com.dalveren.app.ui.auth2.captcha

import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.dalveren.app.domain.interactor.CheckCaptchaInteractor
import com.dalveren.app.domain.interactor.CheckCaptchaV4Interactor
import com.dalveren.app.domain.interactor.GetCaptchaInteractor
import com.dalveren.app.domain.interactor.GetCaptchaV4Interactor
import com.dalveren.app.tracking.trackingerror.data.TrackContext
import com.dalveren.app.ui.auth2.tracking.CaptchaTracker
import com.dalveren.app.ui.base.BasePresenter
import com.dalveren.app.ui.setting.ForbiddenZone.useraccount.MockCheckCaptchaInteractor

class CaptchaPresenter(
    val checkCaptchaInteractor: CheckCaptchaInteractor,
    val checkCaptchaV4Interactor: CheckCaptchaV4Interactor,
    val mockCheckCaptchaInteractor: dagger.Lazy<MockCheckCaptchaInteractor>,
    val getCaptchaInteractor: GetCaptchaInteractor,
    val getCaptchaV4Interactor: GetCaptchaV4Interactor
) : BasePresenter<CaptchaHost>() {
    var isLoggedIn = false
    var captchaId: String? = null
    var phoneNumber: String? = null
    var email: String? = null
    var token: String? = null
    var fromSource: String? = null

    var trackingHelper: CaptchaTracker? = null

    var trackingErrorType: TrackContext? = null

    var isVerifying = false

    /**
     * Created with this presenter as its argument. It is registered in onStart and unregistered in
     * onStop.
     */
    val eventBus: EventBusHandle = CaptchaEventHandle(this)

    override fun onStop() {
        eventBus.unregister()
    }

    override fun onStart() {
        eventBus.register()
    }
}
