package com.dalveren.app.sdk.dagger2

import com.dalveren.app.activity.ActivityComponent
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.sdk.ShopeeSdk

/**
 * The SDK's graph for one signed-in user: built over the app module and the user component (and
 * the screen's component when there is one).
 */
class SdkComponentImpl(
    val sdkAppModule: SdkAppModule,
    val appUserComponent: AppUserComponent,
    val activityComponent: ActivityComponent?
) {
    /** Gives the SDK holder the module bundle built over this graph's user component. */
    fun inject(sdk: ShopeeSdk) {
        sdk.sdkConfig = SdkModulesProvider(appUserComponent).get()
    }
}
