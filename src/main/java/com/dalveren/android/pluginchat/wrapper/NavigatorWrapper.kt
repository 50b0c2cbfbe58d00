/*
 * Wraps the Navigator2 service looked up once at construction; navigate forwards to it and does
 * nothing when the router returned no navigator.
 */
package com.dalveren.android.pluginchat.wrapper

import android.app.Activity
import com.dalveren.android.pluginchat.ChatFeatureProvider
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.Navigator2

class NavigatorWrapper {
    val navigator = ServiceRouter.instance.getService(ChatFeatureProvider.getPluginContext(), Navigator2::class.java)

    fun navigate(activity: Activity, path: NavigationPath) {
        navigator?.navigateTo(activity, path)
    }
}
