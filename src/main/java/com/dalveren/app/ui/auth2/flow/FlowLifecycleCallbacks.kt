/*
 * Routes activity lifecycle events to FlowStateHolder.currentFlow when the activity's exact class
 * is in that flow's activityClasses; subclasses do not match. Created, started and resumed events
 * attach the activity to the flow. When the held activity is destroyed, a delayed cleanupTask is
 * posted, which gives the next flow screen 400 ms to attach before the flow ends.
 */
package com.dalveren.app.ui.auth2.flow

import android.app.Activity
import android.app.Application
import android.os.Bundle

class FlowLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        // Comparing javaClass with == requires an exact class match, and a null current flow
        // yields false.
        val matches = FlowStateHolder.currentFlow?.activityClasses?.any { it == activity.javaClass } == true
        if (matches) {
            FlowStateHolder.currentFlow?.setActivity(activity)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        val matches = FlowStateHolder.currentFlow?.activityClasses?.any { it == activity.javaClass } == true
        if (matches) {
            FlowStateHolder.currentFlow?.onActivityStarted(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        val matches = FlowStateHolder.currentFlow?.activityClasses?.any { it == activity.javaClass } == true
        if (matches) {
            FlowStateHolder.currentFlow?.onActivityResumed(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        val matches = FlowStateHolder.currentFlow?.activityClasses?.any { it == activity.javaClass } == true
        if (matches && FlowStateHolder.currentFlow != null) {
            // the flow does nothing when one of its activities pauses
        }
    }

    override fun onActivityStopped(activity: Activity) {
        val matches = FlowStateHolder.currentFlow?.activityClasses?.any { it == activity.javaClass } == true
        if (matches && FlowStateHolder.currentFlow != null) {
            // the flow does nothing when one of its activities stops
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        val matches = FlowStateHolder.currentFlow?.activityClasses?.any { it == activity.javaClass } == true
        if (matches) {
            val flow = FlowStateHolder.currentFlow
            if (flow != null) {
                val ref = flow.activityRef
                // Only the destroyed activity the flow currently holds counts; destroying an older
                // screen while a newer one is held changes nothing.
                if (ref?.get() == activity) {
                    flow.activityRef?.clear()
                    // Removing before posting keeps at most one pending cleanupTask. For example,
                    // if screen A is destroyed and screen B is created 100 ms later, setActivity
                    // restores the reference, so the task at 400 ms finds an activity and leaves
                    // the flow alive.
                    flow.handler.removeCallbacks(flow.cleanupTask)
                    flow.handler.postDelayed(flow.cleanupTask, 400L)
                }
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }
}
