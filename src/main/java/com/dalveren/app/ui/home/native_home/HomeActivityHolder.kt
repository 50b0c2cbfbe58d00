/*
 * Keeps a weak reference to the home activity, and a separate strong copy of its BiTracker, so
 * other code can reach them without keeping a destroyed activity alive. bindActivity sets both
 * directly. When the reference is unset or has been cleared, getHomeActivity tries to recover it
 * from the app's current foreground activity and reports a non-fatal error if that fails.
 * getBiTracker refreshes the cached tracker from the activity on each call and falls back to the
 * last cached value.
 */
package com.dalveren.app.ui.home.native_home

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.apm.ApmInitializer
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.ui.home.HomeActivity
import java.lang.ref.WeakReference

object HomeActivityHolder {
    /**
     * Stays null until bindActivity runs or recovery finds a HomeActivity in the foreground; the
     * referent can be cleared at any time by garbage collection.
     */
    private var activityRef: WeakReference<HomeActivity>? = null

    /**
     * Strong reference that outlives the activity; getBiTracker returns it when a fresh lookup
     * fails, so it may belong to an earlier activity instance.
     */
    private var biTracker: BiTrackerV3? = null

    fun getHomeActivity(): HomeActivity? {
        // This branch handles a reference that was never set, and the branch at the next check
        // handles one that was set but has been cleared; if this branch finds no HomeActivity,
        // activityRef stays null and the second branch is skipped.
        if (activityRef == null) {
            try {
                // The current activity is adopted only when it is a HomeActivity; any other
                // foreground screen leaves activityRef unchanged.
                ShopeeApplication.get().component.activityTracker().currentActivity.let {
                    if (it is HomeActivity) {
                        activityRef = WeakReference(it)
                    }
                }

                if (activityRef?.get() == null) {
                    AppLogger.logMessage("HomeActivityWeakReference reference is null")
                    ShopeeApplication.get().component.crashReporter()
                        .reportException(NullPointerException(), "HomeActivityWeakReference reference is null")
                    ApmInitializer.getNonFatal().recordException(NullPointerException())
                }
            } catch (e: Exception) {
                AppLogger.logException(e)
            }
        }

        // The reference exists but the activity behind it has been collected, so recovery is tried
        // again from the current activity.
        if (activityRef != null && activityRef?.get() == null) {
            try {
                ShopeeApplication.get().component.activityTracker().currentActivity.let {
                    if (it is HomeActivity) {
                        activityRef = WeakReference(it)
                    }
                }

                if (activityRef?.get() == null) {
                    AppLogger.logMessage("HomeActivityWeakReference value is null")
                    ShopeeApplication.get().component.crashReporter()
                        .reportException(NullPointerException(), "HomeActivityWeakReference value is null")
                    ApmInitializer.getNonFatal().recordException(NullPointerException())
                }
            } catch (e: Exception) {
                AppLogger.logException(e)
            }
        }

        return activityRef?.get()
    }

    fun getBiTracker(): BiTrackerV3? {
        try {
            // The !! throws NullPointerException when no activity is found; it is caught here, and
            // the previous biTracker, possibly null, is returned.
            biTracker = getHomeActivity()!!.biTracker
        } catch (e: Exception) {
            ShopeeApplication.get().component.crashReporter()
                .reportException(e, "HomeActivityWeakReference biTrackerV3 is not updated")
            AppLogger.logException(e)
        }

        return biTracker
    }

    fun bindActivity(activity: HomeActivity) {
        activityRef = WeakReference(activity)
        biTracker = activity.biTracker
    }
}
