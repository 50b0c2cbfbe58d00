package com.dalveren.app.ui.home.react

import android.app.Activity
import com.dalveren.app.sdk.dagger2.SdkHost
import com.dalveren.app.ui.base.ActivityTracker
import com.dalveren.react.sdk.bridge.modules.base.BaseBridgeModule
import com.facebook.react.ReactInstanceManager
import dagger.Lazy

/**
 * Runs a React tab in its activity: passes the activity's resume, pause and destroy to the React
 * instance and the tab's view, and keeps the bridge modules' helpers by key.
 */
class ReactTabController(
    private val activity: Activity,
    @JvmField val reactInstanceManager: Lazy<ReactInstanceManager>,
    @JvmField val sdkHost: SdkHost,
    @JvmField val activityTracker: ActivityTracker
) {
    @JvmField
    var reactTabView: ReactTabView? = null

    @JvmField
    val helpers = HashMap<String, BaseBridgeModule>()

    fun getContext(): Activity = activity

    /**
     * The tab's React root tag, 0 before a tab view started.
     */
    fun getReactTag(): Int = reactTabView?.reactTag ?: 0

    fun onResume() {
        reactInstanceManager.get()?.onHostResume(activity)
        reactTabView?.resume()
    }

    fun onPause() {
        reactTabView?.pause()
        reactInstanceManager.get()?.onHostPause(activity)
    }

    fun onDestroy() {
        reactTabView?.destroy()
        reactInstanceManager.get()?.onHostDestroy(activity)
    }
}
