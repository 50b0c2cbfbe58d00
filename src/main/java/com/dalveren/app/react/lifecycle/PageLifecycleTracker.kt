/*
 * Turns one Activity's lifecycle into page visibility events sent to JavaScript through
 * RCTDeviceEventEmitter, each carrying a payload with the page's reactTag. Application-wide
 * activity callbacks are filtered to the weakly held Activity and drive a PageState machine
 * through markPartiallyHidden, markHidden and resumeLifecycle, while bindReactTag supplies the
 * tag. The page becomes READY only after both a resume and a tag bind. Results returned to the
 * Activity are caught as an ActivityEventListener, kept as pending data and emitted once the page
 * is ready or unhidden. A main-thread Handler delays some transitions by 800 ms, and the three
 * transition methods clear its queued posts.
 */
package com.dalveren.app.react.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactInstanceManager.ReactInstanceEventListener
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter
import com.google.gson.JsonObject
import com.dalveren.app.react.ReactPageActivity
import com.dalveren.app.react.protocol.PopData
import com.dalveren.app.web.WebRegister
import com.dalveren.navigator.JsonHolder
import java.lang.ref.WeakReference

class PageLifecycleTracker(
    context: Context,
    private val keepAlive: Boolean,
    reactInstanceManager: ReactInstanceManager
) : ActivityEventListener {

    /**
     * Declaration order matters: emitPendingData treats any state whose ordinal comes after READY
     * as hidden, so a new hidden state belongs after READY.
     */
    enum class PageState {
        CREATED,
        PRE_READY,
        READY,
        PARTIALLY_HIDDEN,
        COMPLETELY_HIDDEN,
    }

    inner class ActivityCallbacks : Application.ActivityLifecycleCallbacks {

        /**
         * Another Activity created while this one is alive covers it: a ReactPageActivity counts
         * as a partial cover, anything else as a full hide.
         */
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            val currentActivity = activityRef.get()
            if (currentActivity != null && currentActivity != activity) {
                if (activity is ReactPageActivity) {
                    markPartiallyHidden()
                } else {
                    markHidden()
                }
            }
        }

        override fun onActivityStarted(activity: Activity) {
            val currentActivity = activityRef.get()
            // With keepAlive set, start and resume do not advance the state, so resumeLifecycle
            // has to be called directly. The delayed post is cancelled if onActivityResumed runs
            // first, because resumeLifecycle clears the handler.
            if (!keepAlive && currentActivity != null && currentActivity == activity) {
                handler.postDelayed({ resumeLifecycle() }, 800)
            }
        }

        override fun onActivityResumed(activity: Activity) {
            val currentActivity = activityRef.get()
            if (!keepAlive && currentActivity != null && currentActivity == activity) {
                resumeLifecycle()
            }
        }

        override fun onActivityPaused(activity: Activity) {
            val currentActivity = activityRef.get()
            if (currentActivity != null && currentActivity == activity) {
                // hidden is set at once because a hidden state is only left when hidden is true;
                // the hidden event itself waits 800 ms and is dropped if resumeLifecycle clears
                // the handler first.
                this@PageLifecycleTracker.hidden = true
                handler.postDelayed({ markHidden() }, 800)
            }
        }

        override fun onActivityStopped(activity: Activity) {
            val currentActivity = activityRef.get()
            if (currentActivity != null && currentActivity == activity) {
                // A stop hides immediately, and markHidden also cancels the post queued by
                // onActivityPaused.
                markHidden()
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
            val currentActivity = activityRef.get()
            if (currentActivity != null && currentActivity == activity) {
                // Cleanup runs only for the tracked Activity; this@PageLifecycleTracker is needed
                // because plain this refers to the callbacks object here.
                val app = currentActivity.applicationContext as Application
                app.unregisterActivityLifecycleCallbacks(this)
                reactContext?.removeActivityEventListener(this@PageLifecycleTracker)
                instanceListener?.let { instanceManager.removeReactInstanceEventListener(it) }
            }
        }
    }

    /**
     * If the given context is not an Activity the reference holds null, and none of the activity
     * callbacks then advances the state.
     */
    private val activityRef: WeakReference<Activity> = WeakReference(context as? Activity)
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Null until a React context exists; emits made before then are skipped while the state still
     * changes.
     */
    private var eventEmitter: RCTDeviceEventEmitter? = null
    private var reactTag = 0
    private var state = PageState.CREATED
    private var hidden = false
    private var payload = "{\"reactTag\": 0}"
    private var tagBound = false
    /**
     * Result data waiting to be sent as pageReceivedData; a newer result overwrites one not yet
     * sent.
     */
    private var pendingData: String? = null
    private val instanceManager = reactInstanceManager
    private var reactContext: ReactContext? = null
    private var instanceListener: ReactInstanceEventListener? = null

    init {
        val activityCallbacks = ActivityCallbacks()

        val app = context.applicationContext as Application
        app.registerActivityLifecycleCallbacks(activityCallbacks)

        val currentReactContext = reactInstanceManager.currentReactContext
        // An existing React context is used at once; otherwise an instance listener picks it up on
        // initialization and is kept so onActivityDestroyed can remove it.
        if (currentReactContext != null) {
            currentReactContext.addActivityEventListener(this)
            reactContext = currentReactContext
            eventEmitter =
                currentReactContext.getJSModule<RCTDeviceEventEmitter>(RCTDeviceEventEmitter::class.java)
        } else {
            object : ReactInstanceEventListener {
                override fun onReactContextInitialized(context: ReactContext?) {
                    if (context != null) {
                        context.addActivityEventListener(this@PageLifecycleTracker)
                        reactContext = context
                        eventEmitter =
                            context.getJSModule(RCTDeviceEventEmitter::class.java)
                    }
                }
            }.also {
                instanceListener = it
                reactInstanceManager.addReactInstanceEventListener(it)
            }
        }
    }

    override fun onActivityResult(
        activity: Activity?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        if (activity != activityRef.get()) return
        val pushDataParam = data?.getStringExtra("popData")
        // A popData extra is parsed as PopData JSON and its data kept; otherwise a returned Intent
        // yields its PUSH_DATA_KEY string or JsonHolder.emptyJson. A parse failure or a null
        // Intent leaves pendingData as it was.
        try {
            if (pushDataParam != null) {
                val popData = WebRegister.GSON.fromJson(
                    pushDataParam,
                    PopData::class.java
                )
                pendingData = popData.data
            } else if (data != null) {
                pendingData = if (data.hasExtra("PUSH_DATA_KEY")) {
                    data.getStringExtra("PUSH_DATA_KEY")
                } else {
                    JsonHolder.emptyJson
                }
            }
        } catch (ignored: Exception) {
        }
    }

    override fun onNewIntent(intent: Intent?) {
    }

    private fun markPartiallyHidden() {
        // Only READY moves to PARTIALLY_HIDDEN, but queued posts are cleared in every state.
        handler.removeCallbacksAndMessages(null)
        if (state == PageState.READY) {
            state = PageState.PARTIALLY_HIDDEN
            eventEmitter?.emit("pageBecamePartiallyHidden", payload)
        }
    }

    fun markHidden() {
        // In CREATED or PRE_READY no event is sent, but the flag stops bindReactTag from emitting
        // pageBecameReady; the PRE_READY branch of resumeLifecycle does not check it.
        hidden = true
        handler.removeCallbacksAndMessages(null)
        when (state) {
            PageState.READY, PageState.PARTIALLY_HIDDEN -> {
                state = PageState.COMPLETELY_HIDDEN
                eventEmitter?.emit("pageBecameHidden", payload)
            }
            else -> {
            }
        }
    }

    fun bindReactTag(tag: Int) {
        // For tag 12 the payload becomes {"reactTag":12}; in READY or hidden states only the
        // payload changes, so later events carry the new tag.
        val payloadJson = JsonObject()
        reactTag = tag
        payloadJson.addProperty("reactTag", tag)
        payload = payloadJson.toString()
        tagBound = true

        when (state) {
            // Binding first only reaches PRE_READY; the next resumeLifecycle emits
            // pageBecameReady.
            PageState.CREATED -> state = PageState.PRE_READY
            PageState.PRE_READY -> {
                if (!hidden) {
                    eventEmitter?.emit("pageBecameReady", payload)
                    state = PageState.READY
                    emitPendingData()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Clears hidden, reports pageBecameUnhidden if the state is still a hidden one, then sends and
     * clears any pending result, so tag 12 with data "x" emits {"reactTag":12,"data":"x"}.
     */
    fun emitPendingData() {
        hidden = false

        // Only the hidden states report that the page became visible again.
        if (state.ordinal > PageState.READY.ordinal) {
            eventEmitter?.emit("pageBecameUnhidden", payload)
        }

        pendingData?.also { data ->
            val payload = JsonObject()
            payload.addProperty("reactTag", reactTag)
            payload.addProperty("data", data)
            eventEmitter?.emit("pageReceivedData", payload.toString())
            pendingData = null
        }
    }

    fun resumeLifecycle() {
        // Clearing here cancels both a queued resume from onActivityStarted and a queued
        // markHidden from onActivityPaused.
        handler.removeCallbacksAndMessages(null)

        when (state) {
            PageState.CREATED -> {
                state = PageState.PRE_READY
                hidden = false
            }
            PageState.PRE_READY -> {
                // Without a bound tag the page stays PRE_READY, and bindReactTag completes the
                // transition later.
                if (!tagBound) return
                state = PageState.READY
                eventEmitter?.emit("pageBecameReady", payload)
                emitPendingData()
            }
            PageState.READY -> {
                // Already READY no need to do anything.
            }
            PageState.PARTIALLY_HIDDEN, PageState.COMPLETELY_HIDDEN -> {
                // emitPendingData runs before the state becomes READY so its ordinal check still
                // sees the hidden state and emits pageBecameUnhidden.
                if (!hidden) return
                emitPendingData()
                state = PageState.READY
            }
        }
    }
}
