/*
 * Builds the Intent for LoginActivity_ from LoginPageData. The Intent carries the account to
 * switch to, whether to skip closing on login, the existing account and the flow source. It
 * returns null when AppUtil.fromJsonOrNull yields null.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.BaseActivityRoute
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.ui.auth2.login.LoginActivity_
import com.dalveren.app.web.protocol.LoginPageData
import com.dalveren.navigator.JsonHolder
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.path.StringRouteMatcher
import com.dalveren.navigator.routing.path.RouteMatcher
import java.io.Serializable

/**
 * The login page's route (LOGIN_PAGE, which AppRouter and the account switcher navigate to under RN
 * routing); named apart from LoginRoute.java (LOGIN, signed out only), which holds this file's name.
 */
class LoginPageRoute : BaseActivityRoute() {

    /**
     * Request code supplied to BaseActivityRoute for this screen.
     */
    override fun getRequestCode() = 1

    override fun getPath(): RouteMatcher = StringRouteMatcher("LOGIN_PAGE")

    override fun getActivityClass(): Class<out Activity>? = null

    override fun buildIntent(
        activity: Activity?,
        route: Route?,
        params: JsonObject?,
        needLogin: Boolean
    ): Intent? {
        return AppUtil.fromJsonOrNull(JsonHolder.gson, params, LoginPageData::class.java)?.let { data ->
            Intent(activity, LoginActivity_::class.java).apply {
                // Assigning flags replaces any set earlier. With CLEAR_TOP, if an instance of
                // LoginActivity_ already runs in the task, the activities above it are finished
                // rather than a new copy being stacked.
                this.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("switchAccountUserId", data.switchAccountUserId)
                // The cast makes Kotlin pick the putExtra(String, Serializable) overload for this
                // value.
                putExtra("skipCloseOnLogin", data.skipCloseOnLogin as Serializable)
                putExtra("existedAccount", data.existedAccount)
                putExtra("fromSource", data.flowFromSource)
            }
        }
    }

}
