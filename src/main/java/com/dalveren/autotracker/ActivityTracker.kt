package com.dalveren.autotracker

import android.app.Activity
import java.util.UUID
import java.util.WeakHashMap

/**
 * Keeps the page-view id of each shown activity (a new one each time it resumes) for automatic
 * page tracking; fed by AutoTrackerLifecycleCallbacks.
 */
object ActivityTracker {
  private val pageViewIds = WeakHashMap<Activity, String>()

  @JvmStatic
  @Synchronized
  fun onActivityResumed(activity: Activity) {
    pageViewIds[activity] = UUID.randomUUID().toString()
  }

  @JvmStatic
  fun onActivityPaused(activity: Activity) = Unit

  @JvmStatic
  @Synchronized
  fun onActivityDestroyed(activity: Activity) {
    pageViewIds.remove(activity)
  }

  /** The activity's current page-view id ("" before it first resumed). */
  @JvmStatic
  @JvmName("getPageViewId")
  @Synchronized
  fun pageViewId(activity: Activity): String = pageViewIds[activity] ?: ""

  @JvmStatic
  fun getPageName(activity: Activity): String = activity.javaClass.simpleName
}
