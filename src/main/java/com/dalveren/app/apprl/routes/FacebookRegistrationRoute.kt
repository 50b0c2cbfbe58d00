/*
 * Maps FACEBOOK_REGISTRATION to an intent for the third-party sign-up activity, passing only the
 * fromSource field of the parsed params. Parsing uses Gson with a generic type token held in the
 * companion object. Any parse exception becomes null, and a null result makes buildIntent return
 * null. getRequestCode returns 8, and getActivityClass is null.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.dalveren.app.apprl.routes.base.BaseActivityRoute
import com.dalveren.app.ui.auth2.signup.ThirdPartySignUpActivity_
import com.dalveren.app.web.protocol.ThirdPartyAuthData
import com.dalveren.navigator.JsonHolder
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.path.RouteMatcher
import com.dalveren.navigator.routing.path.StringRouteMatcher

class FacebookRegistrationRoute : BaseActivityRoute() {
    override fun getPath(): RouteMatcher = StringRouteMatcher("FACEBOOK_REGISTRATION")

    override fun getActivityClass(): Class<out Activity>? {
        return null
    }

    override fun getRequestCode(): Int = 8

    override fun buildIntent(
        activity: Activity?,
        route: Route?,
        params: JsonObject?,
        isClearTop: Boolean
    ): Intent? {
        val gson = JsonHolder.gson
        val type = typeToken.type
        // Unparseable params are treated as missing data
        val authData: ThirdPartyAuthData<Any>? = try {
            gson.fromJson(params, type)
        } catch (e: Exception) {
            null
        }
        authData?.let { data ->
            return Intent(activity, ThirdPartySignUpActivity_::class.java).apply {
                putExtra("fromSource", data.fromSource)
            }
        }
        return null
    }

    companion object {
        /**
         * An anonymous TypeToken subclass keeps the generic argument of ThirdPartyAuthData<Any> at
         * runtime, which a plain class literal cannot express. It is created once and shared
         * across every call.
         */
        val typeToken = object : TypeToken<ThirdPartyAuthData<Any>>() {}
    }
}
