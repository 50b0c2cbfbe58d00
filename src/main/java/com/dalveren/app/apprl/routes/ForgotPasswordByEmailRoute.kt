/*
 * Maps FORGOT_PASSWORD_BY_EMAIL to an intent for the reset-password proxy activity, always
 * returning an intent whether or not params carry an email. It extends NavigatorRouteBase,
 * overrides no request code and leaves getActivityClass null.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.NavigatorRouteBase
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordProxyActivity_
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.path.RouteMatcher
import com.dalveren.navigator.routing.path.StringRouteMatcher

class ForgotPasswordByEmailRoute : NavigatorRouteBase() {
    override fun getPath(): RouteMatcher = StringRouteMatcher("FORGOT_PASSWORD_BY_EMAIL")

    override fun getActivityClass(): Class<out Activity>? {
        return null
    }

    override fun buildIntent(
        activity: Activity?,
        route: Route?,
        params: JsonObject?,
        isClearTop: Boolean
    ): Intent? {
        return Intent(activity, ResetPasswordProxyActivity_::class.java).apply {
            // With null params or no email key, the chain yields null and the extra is put as a
            // null String.
            putExtra("email", params
                ?.get("email")
                ?.asString
            )
        }
    }
}
