/*
 * Holds the per-page state for layout-shift measurement: the screen size, the ImageView snapshots
 * written by ClsModule's download callbacks, and the ClsInfo to be reported. As a lifecycle
 * listener, it resets that state whenever an opaque activity is created and marks the page resumed
 * on resume. run copies the sample rate and enabled flag from its property into ClsState, which
 * the report call reads.
 */
package com.dalveren.luban.module.cls.business

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import com.dalveren.luban.base.logger.Logger2.logDebugIfEnabled
import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.common.lifecircle.AppLifeCycleListener
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.lazy.LazyValue
import com.dalveren.luban.common.utils.page.PageTracker
import com.dalveren.luban.common.utils.screen.ScreenUtils
import com.dalveren.luban.module.cls.data.ClsInfo
import com.dalveren.luban.module.cls.data.ImageViewInfo
import com.dalveren.luban.module.task.TaskBase
import com.dalveren.luban.module.task.TaskProperty

class ClsTask(property: TaskProperty) : TaskBase(property), AppLifeCycleListener {
    val sh: Int by LazyValue {
        ScreenUtils().getScreenHeight()
    }
    val sw: Int by LazyValue {
        ScreenUtils().getScreenWidth()
    }
    var clsInfo = ClsInfo()
    /**
     * The flag is nullable and compared with == false, so only a definite false allows recording
     * and reporting.
     */
    var transparentActivity: Boolean? = false
    var resumed = false
    /**
     * Keyed by view, so each ImageView keeps only its latest snapshot, and views stay referenced
     * until the next reset.
     */
    val ivInfoMap = HashMap<ImageView, ImageViewInfo>() // 当前页面存储的image info

    override suspend fun run() {
        logDebugIfEnabled("CLS_Task", "ClsTask run $property")
        // The cast assumes the property carries a ClsMonitor, which ClsTaskFactory supplies.
        val clsConfig = property.config as MonitorConfigs.ClsMonitor
        ClsState.count = clsConfig.sampleRate
        ClsState.enabled = property.enabled
    }

    fun recordViewInfo(source: Any?, view: ImageView) {
        val loc = IntArray(2)
        view.getLocationOnScreen(loc)

        val ivInfo = ImageViewInfo(
            view.width,
            view.height,
            loc[0],
            loc[1],
            source,
            view.isShown
        )

        ivInfoMap[view] = ivInfo
    }

    fun logViewInfo(event: String, source: Any?, view: ImageView) {
        // Logging is skipped until the app context holder is initialized.
        if (AppContextHolder.initialized) {
            val loc = IntArray(2)
            view.getLocationOnScreen(loc)
            logDebugIfEnabled(
                "CLS_Task",
                "$event->" + StringBuilder()
                    .append("source->$source\n")
                    .append("width->${view.width}\n")
                    .append("height->${view.height}\n")
                    .append("pointX->${loc[0]}\n")
                    .append("pointY->${loc[1]}\n")
            )
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        transparentActivity = PageTracker.isTransparentActivity(activity)
        logDebugIfEnabled(
            "CLS_Task",
            "onActivityCreated->${activity.javaClass.name}, isTransparentActivity->$transparentActivity"
        )
        // Creating a transparent activity keeps the previous page's snapshots and report state, so
        // the page underneath is still measured.
        if (transparentActivity == false) {
            clsInfo = ClsInfo()
            clsInfo.hasReported = false
            clsInfo.fromPage = PageTracker.fromPage
            clsInfo.toPage = PageTracker.toPage
            ivInfoMap.clear()
            resumed = false
        }
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        // This value is copied into clsInfo when the report is built.
        resumed = true
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
