package com.dalveren.app.react.modules.ui.tab

import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.app.ui.home.bottom.BottomNavCallback
import com.dalveren.app.ui.home.bottom.HomeTabBarBridge
import com.dalveren.react.sdk.bridge.protocol.ShowHideHomeTabBarRequest
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.google.gson.Gson

/**
 * Lets a page of the home screen show or hide its bottom tab bar; the promise resolves when the
 * bar's animation has ended.
 */
class TabBarModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    /** Told when the bar's show or hide animation has ended. */
    fun interface AnimationCallback : BottomNavCallback {
        fun onAnimationFinished()
    }

    override fun getName(): String = "GATabBar"

    @ReactMethod
    fun showOrHideTabBar(params: String?, promise: Promise) {
        val request = Gson().fromJson(params, ShowHideHomeTabBarRequest::class.java) ?: ShowHideHomeTabBarRequest()
        val bridge: HomeTabBarBridge? = (currentActivity as? HomeActivity)?.view
        if (bridge == null) {
            promise.reject("no_tab_bar", "The home screen isn't shown")
            return
        }
        UiThreadUtil.runOnUiThread {
            bridge.showOrHideTabBar(request, AnimationCallback { promise.resolve(null) })
        }
    }
}
