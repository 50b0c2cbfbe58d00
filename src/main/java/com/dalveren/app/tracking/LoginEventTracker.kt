/*
 * Reports login and registration along two analytics paths. One is an event through the injected
 * AnalyticsManager, built from its default parameters plus the method; the other is a Bundle
 * logged through AppManager.instance. Both methods run only when the activity is a BaseActivity3,
 * since its screenName goes into the bundle. Both hash the user id with SHA-256 before sending it
 * as label and dimension3. trackLogin reads the user from LoginStore, whereas trackRegister takes
 * the id as an argument and also sets it as the AppsFlyer customer user id.
 */
package com.dalveren.app.tracking

import android.app.Activity
import android.os.Bundle
import com.appsflyer.AppsFlyerLib
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.data.store.LoginStore
import com.dalveren.app.manager.AppManager
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.ui.base.BaseActivity3

class LoginEventTracker(
    private val loginStore: LoginStore,
    private val tracker: AnalyticsManager,
    private val fbAnalytic: AppManager
) {
    fun trackLogin(context: Activity, loginOption: String?) {
        if (context !is BaseActivity3) return

        // With no stored user, neither event is sent and the method returns silently.
        loginStore.getUserInfo()?.let { userInfo ->
            val userId = userInfo.userId

            val eventParams = tracker.getDefaultParams()
            eventParams["login_method"] = loginOption

            tracker.trackEvent("Login", eventParams)

            val screenName = context.screenName
            // The id is turned into text before hashing, so an id of 42 is hashed as the string
            // "42".
            val uid = AppTools.sha256("$userId")
            val lang = DialogUtils.locale
            // Dimension layout: method in 1, locale in 2, hashed id in 3, instance id in 4 and the
            // AppsFlyer device id in 5; the register bundle uses the same layout.
            val gaProps = Bundle().apply {
                putString("screenName", screenName)
                putString("eventCategory", "login")
                putString("eventAction", loginOption)
                putString("eventLabel", uid)
                putString("dimension1", loginOption)
                putString("dimension2", lang)
                putString("dimension3", uid)
                putString("dimension4", AppManager.instance.getInstanceId())
                putString(
                    "dimension5",
                    AppsFlyerLib.getInstance().getAppsFlyerUID(context)
                )
            }
            AppManager.instance.logEvent(
                context,
                "login_event",
                gaProps
            )
        }
    }

    fun trackRegister(context: Activity, signupOption: String?, userId: Int?) {
        // A null id returns before AppsFlyer gets a customer id or any event is sent.
        if (context !is BaseActivity3 || userId == null) return
        // AppsFlyer receives the raw id here, not the hash used in the bundle.
        AppsFlyerLib.getInstance().setCustomerUserId(userId.toString())
        val eventParams = tracker.getDefaultParams()
        eventParams["af_registration_method"] = signupOption
        tracker.trackEvent("Register", eventParams)
        val screenName = context.screenName
        val uid = AppTools.sha256("$userId")
        val lang = DialogUtils.locale
        val gaProps = Bundle().apply {
            putString("screenName", screenName)
            putString("eventCategory", "register")
            putString("eventAction", signupOption)
            putString("eventLabel", uid)
            putString("dimension1", signupOption)
            putString("dimension2", lang)
            putString("dimension3", uid)
            putString("dimension4", AppManager.instance.getInstanceId())
            putString(
                "dimension5",
                AppsFlyerLib.getInstance().getAppsFlyerUID(context)
            )
        }
        AppManager.instance.logEvent(
            context,
            "signup_event",
            gaProps
        )
    }
}
