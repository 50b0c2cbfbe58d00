/*
 * Maps EMAIL_SET to an intent for the email-setting activity, passing the email read from params.
 * The route returns 24 from getRequestCode and leaves getActivityClass null, so the target class
 * is named only inside buildIntent.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.apprl.routes.base.BaseActivityRoute
import com.dalveren.app.ui.myaccount.EmailSetActivity_
import com.dalveren.app.web.protocol.EmailSetData
import com.dalveren.navigator.JsonHolder
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.path.RouteMatcher
import com.dalveren.navigator.routing.path.StringRouteMatcher

class EmailSetRoute : BaseActivityRoute() {
    override fun getPath(): RouteMatcher = StringRouteMatcher("EMAIL_SET")

    override fun getActivityClass(): Class<out Activity>? {
        return null
    }

    override fun getRequestCode(): Int = 24

    override fun buildIntent(
        activity: Activity?,
        route: Route?,
        params: JsonObject?,
        isClearTop: Boolean
    ): Intent? {
        // When fromJsonOrNull yields null, the let block is skipped and the method returns null
        // rather than opening the activity without an email.
        AppUtil.fromJsonOrNull(
            JsonHolder.gson,
            params,
            EmailSetData::class.java
        )?.let { data ->
            return Intent(activity, EmailSetActivity_::class.java).apply {
                putExtra("email", data.email)
            }
        }
        return null
    }
}
