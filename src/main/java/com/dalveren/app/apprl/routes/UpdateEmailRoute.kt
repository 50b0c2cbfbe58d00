/*
 * Starts the update-email flow in one of two ways, depending on a feature toggle and a React
 * feature flag. When both are on, it navigates straight to the React Native email screen and
 * returns null, so the caller gets no Intent to start. Otherwise it returns an Intent for
 * IsAuthProxyActivity_ with authAction 1.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.CommonRouteBase
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.auth.IsAuthProxyActivity_
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.options.NavigationOptions
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.path.StringRouteMatcher
import com.dalveren.navigator.routing.path.RouteMatcher

class UpdateEmailRoute : CommonRouteBase() {
    override fun getPath(): RouteMatcher = StringRouteMatcher("UPDATE_EMAIL_FLOW")

    override fun getActivityClass(): Class<out Activity>? = null

    override fun buildIntent(
        activity: Activity?,
        route: Route?,
        params: JsonObject?,
        needLogin: Boolean
    ): Intent? {
        val featureToggleManager = ShopeeApplication.get().component.featureToggleManager
        val reactFeatureFlags = ShopeeApplication.get().component.reactFeatureFlags
        // The && short-circuits, so reactFeatureFlags is consulted only when the toggle is on.
        // Both must be true to take the React Native path.
        val shouldUseRn = featureToggleManager.isToggleOnOrDefault("34fc288c4e28f1c26ac5a544cbf7899a3fc19b5fda08b2fb43b7af715e195da8", null)
            && reactFeatureFlags.isEnabled("addChangeEmailRevamp")
        if (shouldUseRn) {
            ShopeeApplication.get().component.navigator.navigateWithOptions(
                activity, NavigationPath.ofPath("/rn/@shopee-rn/email/UPDATE_EMAIL"),
                null, NavigationOptions.ofMode(3)
            )
            return null
        } else {
            return Intent(activity, IsAuthProxyActivity_::class.java).apply {
                putExtra("authAction", 1)
            }
        }
    }
}
