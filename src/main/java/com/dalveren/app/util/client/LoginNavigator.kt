/*
 * Builds the intents that open login or sign-up: a true redirectSignUp in the JSON bundle switches
 * to the sign-up screen chosen by SignUpConfig, and otherwise the login screen gets its options
 * from the bundle as extras.
 */
package com.dalveren.app.util.client

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.ui.auth2.login.LoginActivity_
import com.dalveren.app.ui.auth2.signup.SignUpActivity_
import com.dalveren.app.ui.auth2.signup2.SignUp2Activity_
import com.dalveren.app.ui.auth2.signup2.SignUpIntentFactory
import com.dalveren.app.ui.auth2.signup2.config.SignUpConfig
import com.dalveren.navigator.routing.Route

object LoginNavigator {
    @get:JvmStatic
    val newTaskFlags: Int get() = if (AppClientInfo.isToBAccount()) {
        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    } else {
        Intent.FLAG_ACTIVITY_CLEAR_TOP
    }
    @JvmStatic
    fun createLoginIntent(
        activity: Activity?,
        route: Route?,
        bundle: JsonObject?,
        saveBackStackAfterLogin: Boolean
    ): Intent {
        // The route parameters may ask for the sign-up screen instead of login
        if (bundle != null) {
            // A missing key skips the redirect, and a false value falls through to login.
            bundle.get("redirectSignUp")?.let {
                if (it.asBoolean) {
                    // activity must be non-null here, or !! throws.
                    return SignUpIntentFactory.SignUpIntentBuilder(activity!!, if (SignUpConfig.useSignUp2) SignUp2Activity_::class.java else SignUpActivity_::class.java).get()
                }
            }
        }
        val intent = Intent(activity, LoginActivity_::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Absent keys default to an empty string or false, so every extra is always set.
        intent.putExtra("existedAccount", bundle?.get("accountInfo")?.asString ?: "")
        intent.putExtra("acquisitionSource", bundle?.get("acquisitionSource")?.asString ?: "")
        intent.putExtra("hideHelp", bundle?.get("hideLoginHelp")?.asBoolean ?: false)
        intent.putExtra("hideSignUp", bundle?.get("hideLoginSignUp")?.asBoolean ?: false)
        intent.putExtra("hideThirdParty", bundle?.get("hideLoginThirdParty")?.asBoolean ?: false)
        intent.putExtra("showMainSubAccount", bundle?.get("showLoginMainSubAccount")?.asBoolean ?: false)
        return intent
    }
}
