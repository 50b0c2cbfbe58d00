/*
 * Maps PHONE_REGISTRATION to a sign-up intent, choosing between two sign-up activities through
 * SignUpConfig.useSignUp2 at the moment the intent is built. The intent comes from
 * SignUpIntentBuilder and then gets the clear-top flag plus the isFromSignInPage and fromSource
 * values from params. getRequestCode returns 1. getActivityClass is null because the class is only
 * known at build time.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.apprl.routes.base.BaseActivityRoute
import com.dalveren.app.ui.auth2.signup.SignUpActivity_
import com.dalveren.app.ui.auth2.signup2.SignUp2Activity_
import com.dalveren.app.ui.auth2.signup2.SignUpIntentFactory.SignUpIntentBuilder
import com.dalveren.app.ui.auth2.signup2.config.SignUpConfig
import com.dalveren.app.web.protocol.PhoneRegistrationData
import com.dalveren.navigator.JsonHolder
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.path.RouteMatcher
import com.dalveren.navigator.routing.path.StringRouteMatcher

class PhoneRegistrationRoute : BaseActivityRoute() {
    override fun getPath(): RouteMatcher = StringRouteMatcher("PHONE_REGISTRATION")

    override fun getActivityClass(): Class<out Activity>? {
        return null
    }

    override fun getRequestCode(): Int = 1

    override fun buildIntent(
        activity: Activity?,
        route: Route?,
        params: JsonObject?,
        isClearTop: Boolean
    ): Intent? {
        AppUtil.fromJsonOrNull(
            JsonHolder.gson,
            params,
            PhoneRegistrationData::class.java
        )?.let { data ->
            val context: Activity = activity!!
            // SignUpConfig.useSignUp2 picks the activity. Both receive identical flags and
            // extras.
            val signupClass = if (SignUpConfig.useSignUp2) {
                SignUp2Activity_::class.java
            } else {
                SignUpActivity_::class.java
            }

            val builder = SignUpIntentBuilder(context, signupClass)
            // setFlags replaces any flags already on the intent, leaving only
            // FLAG_ACTIVITY_CLEAR_TOP; the isClearTop argument is not consulted.
            builder.get().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            builder.get().putExtra("isFromSignInPage", data.isFromSignInPage)
            builder.get().putExtra("fromSource", data.fromSource)
            return builder.get()
        }

        return null
    }
}
