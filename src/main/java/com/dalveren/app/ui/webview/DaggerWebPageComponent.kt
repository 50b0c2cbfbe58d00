package com.dalveren.app.ui.webview

import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.ui.auth2.captcha.WebCaptchaPopupActivity
import com.dalveren.web.sdk.bridge.internal.WebBridge

/**
 * A web page screen's own component, built per screen by [DaggerWebPageComponent]: the network
 * util for its error view, a bridge builder for its page.
 */
class WebPageComponentImpl(val appUserComponent: AppUserComponent, val activityModule: ActivityModule) :
    WebPageComponent {
    override fun inject(view: WebPageErrorView) {
        view.networkUtil = appUserComponent.networkUtil
    }

    override fun inject(activity: WebCaptchaPopupActivity) {
        activity.mWebBridgeBuilder = WebBridge.Builder(activityModule.activity)
    }
}

/** Builds a [WebPageComponent] from the screen's activity module and the signed-in user's component. */
object DaggerWebPageComponent {
    @JvmStatic
    fun builder() = Builder()

    class Builder {
        private var activityModule: ActivityModule? = null
        private var appUserComponent: AppUserComponent? = null

        fun activityModule(module: ActivityModule) = apply { activityModule = module }

        fun appUserComponent(component: AppUserComponent) = apply { appUserComponent = component }

        fun build(): WebPageComponent = WebPageComponentImpl(
            checkNotNull(appUserComponent) { "AppUserComponent must be set" },
            checkNotNull(activityModule) { "ActivityModule must be set" }
        )
    }
}
