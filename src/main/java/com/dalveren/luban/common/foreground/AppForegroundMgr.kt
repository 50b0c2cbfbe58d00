/*
 * Works out when the whole app enters the foreground or background by tracking started and not yet
 * stopped activities through the Application's activity lifecycle callbacks. register and
 * unregister run on the IMMEDIATE dispatcher. The first listener hooks the callbacks and removing
 * the last one unhooks them. On a return to the foreground after at least 30 seconds away, and
 * while no cold start is tracked, it starts a new session. The new session id goes into AppInfo
 * and PortalSession, and pending data is flushed through CustomModuleApi. Listeners are then told
 * of the change and the transition timestamps are recorded.
 */
package com.dalveren.luban.common.foreground

import com.dalveren.feeds.mediapick.toDispatcher

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.os.Bundle
import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.luban.api.custom.CustomModuleApi
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.common.lifecircle.AppLifeCycleListener
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.session.PortalSession
import com.dalveren.luban.common.utils.app.AppInfo
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.date.PortalDateFormatter
import com.dalveren.luban.common.utils.gson.GsonUtils2
import com.dalveren.luban.common.utils.launch.LaunchTimeProvider
import com.dalveren.luban.threads.ThreadType
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Date
import java.util.UUID

object AppForegroundMgr : AppLifeCycleListener {
    private val listeners: MutableSet<ForegroundListener> by lazy { mutableSetOf<ForegroundListener>() }
    /**
     * Holds simple class names, so two live instances of one activity class add two equal entries,
     * and each stop removes only one. An empty list means no activity is started, that is,
     * background.
     */
    private val foregroundActivities: MutableList<String> by lazy { mutableListOf<String>() }
    /**
     * Keeps the lifecycle callbacks registered at most once. It is read and written only inside
     * the coroutines of register and unregister.
     */
    private var registered = false

    /**
     * Written only inside the listener loop, so with no listeners it keeps its old value.
     */
    var lastForegroundTime = 0L

    /**
     * Starts at 0, so the first start always passes the 30 second gap check.
     */
    var lastBackgroundTime = 0L

    /**
     * Smaller importance values mean more visible, so anything at or below IMPORTANCE_FOREGROUND
     * counts as foreground. Null means the state could not be read.
     */
    fun isForeground(): Boolean? {
        return try {
            ActivityManager.RunningAppProcessInfo().apply {
                ActivityManager.getMyMemoryState(this)
            }.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        } catch (e: RuntimeException) {
            null
        }
    }

    fun register(listener: ForegroundListener) {
        // Registration happens asynchronously, so activity events before the coroutine runs are
        // not seen.
        GlobalScope.launch(ThreadType.IMMEDIATE.toDispatcher()) {
            Logger2.logDebug("AppForegroundMgr", "registerForegroundListener")
            listeners.add(listener)
            // If the app context is not an Application, the listener is stored but no lifecycle
            // events ever arrive.
            if (AppContextHolder.appContext is Application && !registered) {
                (AppContextHolder.appContext as Application).registerActivityLifecycleCallbacks(this@AppForegroundMgr)
                registered = true
            }
        }
    }

    fun unRegister(listener: ForegroundListener) {
        GlobalScope.launch(ThreadType.IMMEDIATE.toDispatcher()) {
            Logger2.logDebug("AppForegroundMgr", "unRegisterForegroundListener")
            listeners.remove(listener)
            if (AppContextHolder.appContext is Application) {
                // Callbacks are removed only once the last listener has gone.
                if (listeners.size == 0 && registered) {
                    Logger2.logInfo("AppForegroundMgr", "member size is 0")
                    (AppContextHolder.appContext as Application).unregisterActivityLifecycleCallbacks(this@AppForegroundMgr)
                    registered = false
                }
            }
        }
    }

    private fun updateForegroundState(activityName: String, isStart: Boolean, timestamp: Long) {
        if (isStart) {
            if (foregroundActivities.isEmpty()) {
                // return to foreground

                // after at least 30s in background, a new session is started
                if (timestamp - lastBackgroundTime >= 30000 && !LaunchTimeProvider.isColdStartTracked) {
                    Logger2.logDebug("AppForegroundMgr", "back return to foreground, start a new session")
                    val session = PortalInfo.SessionInfo()
                    val sessionId = UUID.randomUUID().toString()
                    AppInfo.sessionId = sessionId
                    session.sessionId = sessionId
                    session.startTime = PortalDateFormatter.toPortalString(Date())
                    session.events = PortalInfo.SessionEvents()
                    PortalSession.portalInfo = session
                    Logger2.logJson("Session", GsonUtils2.toJson(session), "start a new session:")

                    var moduleApi: Any? = null
                    // In debug builds a missing module API throws at once. Otherwise lookup errors
                    // are swallowed, moduleApi stays null and the flush is skipped.
                    if (AppContextHolder.debug) {
                        moduleApi = ModuleApiRegistry.getInstance(CustomModuleApi::class.java)
                        if (moduleApi == null) {
                            throw RuntimeException(
                                "get " + CustomModuleApi::class.java.name + " before init, " +
                                    "please check your init logic, and ensure deploy by reflect in SpearCollector"
                            )
                        }
                    } else {
                        try {
                            moduleApi = ModuleApiRegistry.getInstance(CustomModuleApi::class.java)
                        } catch (e: Throwable) {
                        }
                    }
                    (moduleApi as CustomModuleApi?)?.flushData(true, true)
                }
                // Every listener gets the same timestamp. The activity passed is the one whose
                // start ended the background period.
                listeners.forEach {
                    lastForegroundTime = timestamp
                    it.onEnterForeground(activityName)
                }
            }
            // Added after the empty check, so only the first started activity triggers the
            // foreground path.
            foregroundActivities.add(activityName)
        } else {
            // Removing a name that is not present changes nothing, but the empty check below still
            // runs. A stop while already empty therefore reports background again.
            foregroundActivities.remove(activityName)
            if (foregroundActivities.isEmpty()) {
                // enter background
                listeners.forEach {
                    lastBackgroundTime = timestamp
                    it.onEnterBackground(activityName)
                }
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        val activityName = activity.javaClass.simpleName
        // Uses wall clock time, so a change of the device clock shifts the 30 second gap
        // measurement.
        updateForegroundState(activityName, true, System.currentTimeMillis())
    }

    override fun onActivityStopped(activity: Activity) {
        val activityName = activity.javaClass.simpleName
        updateForegroundState(activityName, false, System.currentTimeMillis())
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
}
