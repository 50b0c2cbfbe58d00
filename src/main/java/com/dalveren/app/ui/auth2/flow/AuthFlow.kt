/*
 * Base class for a multi-activity authentication flow that tracks its current screen through a
 * weak reference and stays in FlowStateHolder.currentFlow while active. start() installs the flow,
 * retires any previous one and carries over its extras. It also registers FlowLifecycleCallbacks
 * once, so lifecycle events of the listed activityClasses feed setActivity and onActivityStarted.
 * When the held activity is destroyed, the callbacks post cleanupTask on handler, which ends the
 * flow unless another flow activity has attached in the meantime.
 */
package com.dalveren.app.ui.auth2.flow

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.WindowManager.LayoutParams.FLAG_SECURE
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.auth2.ActivityFlow
import com.dalveren.app.ui.auth2.BaseAuthActionBarActivity
import java.lang.ref.WeakReference

abstract class AuthFlow(context: Context) : ActivityFlow {
    var activityRef: WeakReference<Activity>? = null
    var initialized: Boolean = false
    var finishing: Boolean = false
    override var fromSource: String? = null
    var extras: HashMap<String, Any?>? = null
    abstract fun onInit()
    abstract val activityClasses: Array<Class<out Activity>>
    open val titleRes: Int get() = -1

    open fun start() {
        // Copied before the previous flow's clearExtras runs below; otherwise the values to carry
        // over would already be gone.
        val previousExtras = FlowStateHolder.currentFlow?.extras?.let { HashMap(it) }
        if (!FlowStateHolder.isActive) {
            ShopeeApplication.get().registerActivityLifecycleCallbacks(FlowLifecycleCallbacks())
            FlowStateHolder.isActive = true
        }
        FlowStateHolder.currentFlow?.let { previous ->
            previous.activityRef?.clear()
            FlowStateHolder.currentFlow?.clearExtras()
            FlowStateHolder.currentFlow = null
            // Marking the replaced flow as finishing stops its pending cleanupTask, which nulls
            // FlowStateHolder.currentFlow rather than only itself, from ending this new flow.
            previous.finishing = true
        }
        val currentActivity = getActivity()
        if (currentActivity != null) {
            // Replays started and resumed for the activity captured by the constructor, which the
            // callbacks cannot route here because this flow is not current yet; this is what runs
            // onInit.
            onActivityStarted(currentActivity)
            onActivityResumed(currentActivity)
        }
        FlowStateHolder.currentFlow = this
        if (previousExtras != null && previousExtras.isNotEmpty()) {
            getOrCreateExtras().putAll(previousExtras)
        }
    }

    open fun onActivityStarted(activity: Activity) {
        // onInit runs once per flow instance, on the first started activity.
        if (!initialized) {
            initialized = true
            onInit()
        }
        setActivity(activity)
        val isActionBarActivity = activity is BaseAuthActionBarActivity
        // -1 is the default titleRes and means no title is set.
        if (isActionBarActivity && titleRes != -1) {
            (activity as BaseAuthActionBarActivity).setActionBarTitle(titleRes)
        }
        // build country is compared against TW; only that region secures the window
        if ("ES" == "TW" && !isActionBarActivity) {
            val window = activity.window
            window.setFlags(FLAG_SECURE, FLAG_SECURE)
        }
    }

    open fun onActivityResumed(activity: Activity) {
        setActivity(activity)
    }

    open fun clearExtras() {
        extras?.clear()
    }

    fun setActivity(activity: Activity) {
        val ref = activityRef
        // The reference is replaced only when a different activity arrives, so repeated started
        // and resumed calls for the same activity keep it.
        if (ref == null) {
            activityRef = WeakReference(activity)
        } else if (ref.get() != activity) {
            activityRef?.clear()
            activityRef = WeakReference(activity)
        }
    }

    fun getActivity(): Activity? {
        return activityRef?.get()
    }

    fun getOrCreateExtras(): HashMap<String, Any?> {
        if (extras == null) {
            extras = HashMap()
        }
        return extras!!
    }

    /**
     * Handler() binds to the looper of the thread that constructs the flow, so cleanupTask runs on
     * that thread.
     */
    val handler: Handler = Handler()

    /**
     * Runs after the activityRef initializer above; placed before it, that initializer would reset
     * the reference to null.
     */
    init {
        if (context is Activity) {
            setActivity(context)
        }
    }

    // ends the flow when no flow activity has come back after the last one was destroyed
    val cleanupTask: Runnable = Runnable {
        // The finishing check makes the task act at most once and keeps a retired flow from
        // clearing its successor.
        if (getActivity() == null && !finishing) {
            finishing = true
            FlowStateHolder.currentFlow?.clearExtras()
            FlowStateHolder.currentFlow = null
        }
    }
}
