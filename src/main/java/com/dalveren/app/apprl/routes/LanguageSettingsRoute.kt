/*
 * Opens LanguageSettingActivity with no extras. Params, route and needLogin are ignored, so
 * buildIntent returns an Intent on every call. Unlike the sibling routes, getActivityClass names
 * the real target activity rather than null.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.pluginaccount.ui.setting.language.LanguageSettingActivity
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.RouteTarget
import com.dalveren.navigator.routing.path.StringRouteMatcher
import com.dalveren.navigator.routing.path.RouteMatcher

class LanguageSettingsRoute : RouteTarget() {
    override fun getPath(): RouteMatcher =
        StringRouteMatcher("LANGUAGE_SETTINGS")
    override fun getActivityClass(): Class<LanguageSettingActivity> =
        LanguageSettingActivity::class.java

    override fun buildIntent(
        activity: Activity?,
        route: Route?,
        params: JsonObject?,
        needLogin: Boolean
    ): Intent? {
        return Intent(activity, LanguageSettingActivity::class.java)
    }

}
