/*
 * Holds the LCP measurement state for one page and updates it from activity lifecycle callbacks
 * and image-finish events. run copies the sample rate and the enabled flag into LcpState.
 * onActivityCreated resets lcpInfo, the collections and the resumed flag for each non-transparent
 * activity, so the state always describes the most recent such page. onImageFinished accepts only
 * sources that were recorded as started, stamps the finish time and counts images that are not
 * fully on screen. LcpModule reads these fields when the first touch arrives.
 */
package com.dalveren.luban.module.lcp.business

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.common.lifecircle.AppLifeCycleListener
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.lazy.LazyValue
import com.dalveren.luban.common.utils.page.PageTracker
import com.dalveren.luban.module.lcp.data.LcpInfo
import com.dalveren.luban.module.task.TaskBase
import com.dalveren.luban.module.task.TaskProperty

private const val TAG = "LCP_Task"

class LcpTask(property: TaskProperty) : TaskBase(property), AppLifeCycleListener {

    var imageTotalCount = 0
    var lcpTimeMillis = 0.0

    var lcpImgTimeMillis = 0.0

    var offscreenImageCount = 0

    var imageFinishCount = 0

    var startTimeMillis: Double = 0.0

    var resumed = false

    /**
     * Screen width and height come through LazyValue from the shared ScreenSizeInitializer, and
     * the offscreen check compares view edges against them.
     */
    internal val sw: Int by LazyValue(ScreenSizeInitializer.widthInitializer)

    internal val sh: Int by LazyValue(ScreenSizeInitializer.heightInitializer)

    var lcpInfo: LcpInfo = LcpInfo()

    val ivStartSourceList: MutableList<Any?> by lazy(ArrayListInitializer.instance)

    val ivFinishMap: HashMap<ImageView?, Any?> by lazy(HashMapInitializer.instance)

    /**
     * Every check in this task and in LcpModule requires exactly false, so null is handled like a
     * transparent page.
     */
    var isTransparentActivity: Boolean? = false

    override suspend fun run() {
        Logger2.logDebug(TAG, "LcpTask run $property")
        // The cast assumes the config is an LcpMonitor; any other type throws ClassCastException.
        LcpState.counter = (property.config as MonitorConfigs.LcpMonitor).sampleRate
        LcpState.initialized = property.enabled
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        isTransparentActivity = PageTracker.isTransparentActivity(activity)
        Logger2.logDebug(TAG, "onActivityCreated->${activity::class.java.name}, isTransparentActivity->$isTransparentActivity")
        // A transparent or unknown activity leaves the previous page's state in place, so an
        // overlay does not restart the measurement.
        if (isTransparentActivity != false) return

        // Replacing lcpInfo resets hasReported, so the next touch can report this new page.
        lcpInfo = LcpInfo().apply {
            hasReported = false
            fromPage = PageTracker.fromPage ?: ""
            toPage = PageTracker.toPage ?: ""
            imageTotalCount = 0
            imageFinishCount = 0
            offscreenImageCount = 0
            lcpImgTimeMillis = System.currentTimeMillis().toDouble()
            lcpTimeMillis = lcpImgTimeMillis
            startTimeMillis = lcpTimeMillis
            ivFinishMap.clear()
            ivStartSourceList.clear()
        }
        // Stays false until onActivityResumed, so the report shows whether the page reached resume
        // before the first touch.
        resumed = false
    }

    override fun onActivityResumed(activity: Activity) {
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

    override fun onActivityStarted(activity: Activity) {
    }

    fun onImageFinished(iv: ImageView, src: Any) {
        // Sources from an earlier page were cleared at creation, so their finishes are ignored;
        // contains matches by equals.
        if (!ivStartSourceList.contains(src)) {
            Logger2.logDebug(TAG, "this image $src may be not belong to this page")
            return
        }

        // Each finish overwrites the timestamp, so the last image to finish sets the LCP time.
        lcpImgTimeMillis = System.currentTimeMillis().toDouble()
        lcpTimeMillis = lcpImgTimeMillis

        // Counts images that are not fully inside the screen
        iv.let {
            // View x and y are positions within the parent, not the screen; a view at x = 0 counts
            // as offscreen, and a view that fails on both axes is counted once.
            if (!(it.x > 0 && it.x < sw && it.x + it.width <= sw)) {
                offscreenImageCount++
            } else if (!(it.y > 0 && it.y < sh && it.y + it.height <= sh)) {
                offscreenImageCount++
            }
        }

        // A view that finishes twice overwrites its map entry, but the count still rises each
        // time.
        imageFinishCount++
        ivFinishMap[iv] = src
    }

    fun logImageEvent(eventName: String, source: Any, img: ImageView) {
        // Logging is skipped until AppContextHolder reports that it is initialized.
        if (!AppContextHolder.initialized) return
        val stringBuilder = StringBuilder()
            .append("source->$source\n")
            .append("width->${img.width}\n")
            .append("height->${img.height}\n")
            .apply {
                val point = IntArray(2)
                // Unlike x and y, this gives the absolute position on the screen.
                img.getLocationOnScreen(point)
                append("pointX->${point[0]}\n")
                    .append("pointY->${point[1]}\n")
            }
        Logger2.logDebug(TAG, "$eventName->$stringBuilder")
    }
}
