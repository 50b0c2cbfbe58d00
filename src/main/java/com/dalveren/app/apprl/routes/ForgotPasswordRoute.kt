/*
 * Route for FORGOT_PASSWORD, matched through LoginPathMatcher, that opens ResetPasswordActivity_
 * and passes on an accountInfo string from the options.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.helpers.LoginPathMatcher
import com.dalveren.app.apprl.routes.base.NavigatorRouteBase
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordActivity_
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.path.RouteMatcher

class ForgotPasswordRoute : NavigatorRouteBase() {
    override fun buildIntent(
        currentActivity: Activity?,
        route: Route?,
        options: JsonObject?,
        isRemote: Boolean
    ): Intent {
        val intent = Intent(currentActivity, ResetPasswordActivity_::class.java)
        // Missing options or a missing accountInfo key give an empty string, so the extra is
        // always present and never null. A value that is not a primitive, such as a nested object,
        // makes asString throw, and nothing here catches it.
        val accountInfo = options?.get("accountInfo")?.asString?:""
        intent.putExtra("accountInfo", accountInfo)
        return intent
    }

    override fun getPath(): RouteMatcher {
        return LoginPathMatcher("FORGOT_PASSWORD")
    }

    override fun getActivityClass(): Class<out Activity>? {
        return null
    }
}
