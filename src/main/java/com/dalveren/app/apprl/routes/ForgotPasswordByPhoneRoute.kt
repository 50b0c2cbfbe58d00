/*
 * Maps the FORGOT_PASSWORD_BY_PHONE route to an intent for ResetPasswordProxyActivity_. The intent
 * carries the phone number and masking flag from the route parameters. Starting it is left to
 * NavigatorRouteBase.open, which passes the built intent to the IntentRouteHandler it found.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.NavigatorRouteBase
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordProxyActivity_
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.path.StringRouteMatcher
import com.dalveren.navigator.routing.path.RouteMatcher

class ForgotPasswordByPhoneRoute : NavigatorRouteBase() {
    override fun getPath(): RouteMatcher {
        return StringRouteMatcher("FORGOT_PASSWORD_BY_PHONE")
    }

    override fun getActivityClass(): Class<out Activity>? {
        return null
    }

    override fun buildIntent(activity: Activity, route: Route, params: JsonObject?, isTransparent: Boolean): Intent {
        val intent = Intent(activity, ResetPasswordProxyActivity_::class.java)
        intent.putExtra("phone", params?.get("phone")?.asString)
        // Missing params or a missing shouldMask key give false, so masking happens only when the
        // caller asks for it.
        intent.putExtra("shouldMask", params?.get("shouldMask")?.asBoolean ?: false)
        return intent
    }
}
