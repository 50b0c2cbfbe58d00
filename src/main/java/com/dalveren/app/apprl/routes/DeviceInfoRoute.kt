package com.dalveren.app.apprl.routes

import android.app.Activity
import com.dalveren.app.ui.setting.deviceinfo.DeviceInfoActivity
import com.dalveren.navigator.routing.RouteTarget
import com.dalveren.navigator.routing.path.RouteMatcher
import com.dalveren.navigator.routing.path.StringRouteMatcher

/**
 * Maps the path "DEVICE_INFO" to the device information page; the screen takes no extras.
 */
class DeviceInfoRoute : RouteTarget() {
    override fun getPath(): RouteMatcher = StringRouteMatcher("DEVICE_INFO")

    override fun getActivityClass(): Class<out Activity> = DeviceInfoActivity::class.java
}
