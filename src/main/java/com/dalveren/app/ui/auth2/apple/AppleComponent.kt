package com.dalveren.app.ui.auth2.apple

import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.AppUserComponent

/**
 * The Apple sign-in screen's component, built per screen by [DaggerAppleComponent]. The screen
 * and its view declare no injected fields, so injecting them sets nothing.
 */
class AppleComponent(val appUserComponent: AppUserComponent, val activityModule: ActivityModule) {
    @Suppress("UNUSED_PARAMETER")
    fun inject(activity: AppleAuthActivity) = Unit

    @Suppress("UNUSED_PARAMETER")
    fun inject(view: AppleAuthView) = Unit
}

/** Builds an [AppleComponent] from the screen's activity module and the signed-in user's component. */
object DaggerAppleComponent {
    @JvmStatic
    fun builder() = Builder()

    class Builder {
        private var activityModule: ActivityModule? = null
        private var appUserComponent: AppUserComponent? = null

        fun activityModule(module: ActivityModule) = apply { activityModule = module }

        fun appUserComponent(component: AppUserComponent) = apply { appUserComponent = component }

        fun build() = AppleComponent(
            checkNotNull(appUserComponent) { "AppUserComponent must be set" },
            checkNotNull(activityModule) { "ActivityModule must be set" }
        )
    }
}
