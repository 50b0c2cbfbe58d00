/*
 * Logs a page view each time any activity resumes and does nothing on the other lifecycle events.
 * On resume it writes a readable line to the activity trace logger. It then sends a UPV record
 * through SPLoggerHelper with the screen name and, when the activity provides an auto tracker, its
 * page id.
 */
package com.dalveren.app.tracking.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.tracking.splogger.entity.UPVData
import com.dalveren.app.tracking.splogger.helper.SPLoggerHelper
import com.dalveren.app.ui.base.BaseActivity3
import com.dalveren.autotracker.interfaces.AutoTrackerProvider

class ActivityPageViewTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Resolved on the first resume, so the application component must exist by then.
     */
    private val logger by lazy {
        ShopeeApplication.get().component.activityTraceLogger()
    }

    private fun getScreenName(activity: Activity): String {
        return if (activity is BaseActivity3) {
            activity.screenName
        } else {
            // Other activities fall back to their class's simple name.
            activity.javaClass.simpleName
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // hashCode tells apart two live instances of the same screen.
        val info = if (activity is BaseActivity3 && activity.url != null) {
            // Drops the query part, so "shop/item?id=5" becomes "shop/item".
            val url = activity.url.split('?')[0]
            "${getScreenName(activity)} | url: $url | id:${activity.hashCode()}"
        } else {
            "${getScreenName(activity)} | id:${activity.hashCode()}"
        }
        logger.log(info)

        val autoTracker = (activity as? AutoTrackerProvider)?.autoTracker
        // The page id is null when the activity is not an AutoTrackerProvider.
        SPLoggerHelper.instance.log("UPV", UPVData(getScreenName(activity), autoTracker?.getPageId()))
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }
}
