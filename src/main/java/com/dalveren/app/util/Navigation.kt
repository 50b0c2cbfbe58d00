/*
 * Opens login, transfer and SDK-routed screens through the app's navigator or intent builders.
 */
package com.dalveren.app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.ui.auth2.signup2.SignUpIntentFactory
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.options.NavigationOptions
import com.dalveren.sdk.SdkHelper
import java.net.URLEncoder

fun openLoginPage(
    context: Context,
    mode: Int,
    source: String?,
    hideHelp: Boolean,
    hideSignup: Boolean,
    hideThirdParty: Boolean,
    showMainSubAccount: Boolean
) {
    // Mode 0 opens sign-up via an intent started for result with request code 0 and uses only
    // source; any other mode builds a navigator path from the four flags alone and needs context
    // to be an Activity, since it is cast.
    if (mode == 0) {
        val bundle = SignUpIntentFactory().createIntentBuilder(context)
        bundle.get().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        bundle.get().putExtra("acquisitionSource", source)
        bundle.startForResult(0)
    } else {
        val loginUrl = "n/LOGIN?hideLoginHelp=$hideHelp" + "&hideLoginSignUp=$hideSignup" + "&hideLoginThirdParty=$hideThirdParty" + "&showLoginMainSubAccount=$showMainSubAccount"
        ShopeeApplication.get().component.navigator().navigateTo(context as android.app.Activity, NavigationPath.ofPath(loginUrl))
    }
}

fun openTransferPage(activity: Activity?, navigateUrl: String?) {
    if (!navigateUrl.isNullOrEmpty() && activity != null) {
        // Encoding keeps the target's own ? and & inside the navigate_url value, so "a?b=1&c=2"
        // travels as "a%3Fb%3D1%26c%3D2"; nothing happens for a null or empty URL or a null
        // activity.
        val encodeUrl = URLEncoder.encode(navigateUrl, "UTF-8")
        val route = "rn/@shopee-rn/platform/TRANSFER_PAGE?navigate_url=$encodeUrl" + "&navigationType=0&hideActionBar=true"
        ShopeeApplication.get().component.navigator().navigateWithOptions(activity, NavigationPath.ofPath(route), null, NavigationOptions.ofMode(6))
    }
}

fun routeToRouter(activity: Activity, routerName: String) {
    val routes = SdkHelper.routes
    if (!DialogUtils.isListEmpty(routes)) {
        // Only the first registered route receives the call; an empty or null list does nothing.
        for (route in routes!!) {
            route.route(activity, routerName, null)
            return
        }
    }
}
