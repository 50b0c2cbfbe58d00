/*
 * Turns route params into a third-party auth payload typed with AppleAuthData and builds the
 * Intent for ThirdPartySignUpActivity_. It returns null when nothing can be parsed. Parsing goes
 * through the shared TYPE_TOKEN so Gson knows the generic argument. Any parse exception is
 * swallowed and treated as no data.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.dalveren.app.apple.AppleAuthData
import com.dalveren.app.ui.auth2.signup.ThirdPartySignUpActivity_
import com.dalveren.app.web.protocol.ThirdPartyAuthData
import com.dalveren.navigator.JsonHolder
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.RouteTarget
import com.dalveren.navigator.routing.path.StringRouteMatcher
import com.dalveren.navigator.routing.path.RouteMatcher
import java.io.Serializable

class AppleRegistrationRoute : RouteTarget() {

    /**
     * Subclassing TypeToken keeps ThirdPartyAuthData<AppleAuthData> available at runtime, which a
     * plain Class literal cannot carry because of erasure.
     */
    class AppleAuthTypeToken : TypeToken<ThirdPartyAuthData<AppleAuthData>>()

    override fun getPath(): RouteMatcher =
        StringRouteMatcher("APPLE_REGISTRATION")

    override fun getActivityClass(): Class<out Activity>? =
        null

    override fun buildIntent(
        activity: Activity?,
        route: Route?,
        params: JsonObject?,
        needLogin: Boolean
    ): Intent? {
        val data = try {
            JsonHolder.gson.fromJson<ThirdPartyAuthData<AppleAuthData>>(params, TYPE_TOKEN.type)
        } catch (e: Exception) {
            null
        }
        return if (data != null) {
            Intent(activity, ThirdPartySignUpActivity_::class.java).apply {
                putExtra(
                    "thirdPartAppType",
                    4
                )
                // The cast selects the Serializable putExtra overload. It sits outside the try, so
                // a null or non-Serializable authData throws to the caller.
                putExtra("data", data.authData as Serializable)
                putExtra(
                    "fromSource",
                    data.fromSource
                )
            }
        } else {
            null
        }
    }

    companion object {
        val TYPE_TOKEN = AppleAuthTypeToken()
    }
}
