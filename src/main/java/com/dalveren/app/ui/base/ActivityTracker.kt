package com.dalveren.app.ui.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Knows the activity in front: registered on the Application, it keeps the last resumed activity
 * (weakly) until that activity is paused for good or destroyed.
 */
class ActivityTracker : Application.ActivityLifecycleCallbacks {
    private var current: WeakReference<Activity> = WeakReference(null)

    val currentActivity: Activity?
        get() = current.get()

    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        current = WeakReference(activity)
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (current.get() === activity) {
            current = WeakReference(null)
        }
    }
}
