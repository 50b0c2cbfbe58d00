/*
 * Periodically checks the objects that ObjectWatcher collected from destroyed activities,
 * fragments and fragment views, and reports those that stay reachable across several checks. As an
 * app lifecycle listener, it feeds the watch list: onActivityCreated registers fragment callbacks
 * and onActivityDestroyed watches the activity. Each run forces a collection, drops entries whose
 * referent was cleared, and bumps the counters of the survivors. Survivors that reach
 * maxDetectedCount are moved into the report. After a report, leakFound stops further repeats, and
 * the leaked class names are stored so that ObjectWatcher skips those classes later.
 */
package com.dalveren.luban.module.koom.business.leak

import android.app.Activity
import android.os.Bundle
import com.dalveren.feeds.mediapick.createWatchKey
import com.dalveren.luban.base.filecache.mmkv.MmkvStore
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.common.koom.KoomReporter
import com.dalveren.luban.common.lifecircle.AppLifeCycleListener
import com.dalveren.luban.common.utils.lazy.LazyValue
import com.dalveren.luban.module.koom.business.KoomSettings
import com.dalveren.luban.module.koom.business.KoomStorageKeys
import com.dalveren.luban.module.task.TaskBase
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.threads.RepeatSchedule
import com.dalveren.luban.toggle.ToggleConfig

private const val TAG = "KOOM_Task"

class LeakTask(property: TaskProperty) : TaskBase(property), RepeatSchedule, AppLifeCycleListener {

    /**
     * The config is obtained from the task property through ConfigInitializer instead of being
     * passed into the constructor.
     */
    private val configLazy = LazyValue(ConfigInitializer(property))
    private val config: MonitorConfigs.KoomMonitor
        get() = configLazy.value

    /**
     * Set after the first non-empty report; shouldRepeat reads it, so the task stops repeating
     * once any leak has been reported.
     */
    private var leakFound = false

    /**
     * The delay comes from the config on every call rather than being cached here.
     */
    override fun nextInterval(): Long {
        return config.leak.sampleInterval
    }

    /**
     * Fires for every created activity, so the fragment managers of each activity get callbacks.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        FragmentLeakReason.startWatch(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        Logger2.logDebugIfEnabled("KOOM_ActivityWatcher", "thread name : ${Thread.currentThread().name}")
        // The watcher keeps only a weak reference, so watching the activity here does not keep it
        // alive.
        ObjectWatcher.watch(activity, createWatchKey(ActivityLeakReason.INSTANCE))
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override suspend fun run() {
        Logger2.logDebugIfEnabled(TAG, "KoomLeakTask run: $property")

        // Publishes this run's config and toggle to KoomSettings before any checking starts.
        KoomSettings.commonConfig = config
        KoomSettings.koomToggle = ToggleConfig.koomToggle

        Logger2.logDebugIfEnabled(TAG, "start to track the leak objs")

        // Number of runs an object must survive before it is reported; with maxDetected 3, an
        // object still reachable at its third run is reported in that run.
        val maxDetected = config.leak.maxDetectedCount
        val watchedObjects = ObjectWatcher.watchedObjects
        // An empty watch list skips the forced collection and yields null, so nothing is reported
        // in that run.
        val leakObjects: List<WatchedObject>? = if (watchedObjects.isEmpty()) {
            null
        } else {
            val leaks = LinkedHashSet<WatchedObject>()
            Logger2.logDebugIfEnabled(KOOM_LEAK_INSPECTOR, "checkLeak: watchedObject size = ${watchedObjects.size}")
            Logger2.logDebugIfEnabled(KOOM_LEAK_INSPECTOR, "triggering gc...")
            try {
                // Requests a collection, waits 100 ms, then runs finalizers so weak references to
                // unreachable objects can be cleared first; an interruption is logged and the
                // check still goes ahead.
                Runtime.getRuntime().gc()
                Thread.sleep(100L)
                Runtime.getRuntime().runFinalization()
            } catch (e: InterruptedException) {
                Logger2.logError(KOOM_LEAK_INSPECTOR, e, "triggerGc failed")
            }
            Logger2.logDebugIfEnabled(KOOM_LEAK_INSPECTOR, "gc was triggered.")

            // drop objects that have already been collected
            synchronized(ObjectWatcher.watchedObjects) {
            // Iterating a synchronizedList requires holding its lock, and the lock also stops
            // watch() from adding entries during the scan.
            ObjectWatcher.watchedObjects.removeAll { it.weakObjectRef.get() == null }

            val iterator = ObjectWatcher.watchedObjects.iterator()
            while (iterator.hasNext()) {
                val current = iterator.next()
                if (current.weakObjectRef.get() != null) {
                    // detectCount carries over between runs because the entry stays in the list
                    // until it is either collected or reported.
                    current.detectCount++
                    Logger2.logDebugIfEnabled(
                        KOOM_LEAK_INSPECTOR,
                        "current activity = ${current.className}, count = ${current.detectCount}}, maxDetected count: $maxDetected"
                    )
                    // still alive after enough checks: treat as leaked
                    if (current.detectCount >= maxDetected) {
                        Logger2.logDebugIfEnabled(
                            KOOM_LEAK_INSPECTOR,
                            "checkLeak: find a leak object, className = ${current.className}"
                        )
                        leaks.add(current)
                        // Removing a reported entry ensures each entry is reported at most once.
                        iterator.remove()
                    }
                    continue
                }
                // A referent can be cleared after removeAll ran, so an entry found empty here is
                // dropped as well.
                iterator.remove()
            }
            }
            Logger2.logDebugIfEnabled(KOOM_LEAK_INSPECTOR, "checkLeak, leakObjects size = ${leaks.size}")
            // The LinkedHashSet keeps list order, so the report follows the order in which objects
            // were watched.
            leaks.toList()
        }

        leakObjects?.let { objects ->

            val leakObj = objects.map { Pair(it.key, it.className) }

            Logger2.logDebugIfEnabled(TAG, "track , it.size = ${leakObj.size}")

            // Only a non-empty result reports and sets leakFound; runs that find no leaks leave
            // repetition on.
            if (leakObj.isNotEmpty()) {
                koomTrack(leakObj)
                leakFound = true
                leakObj.forEach { t ->
                    val className = t.second
                    // Each class name is added to the stored set and written back under
                    // leakObjectClassNameKey, which ObjectWatcher consults to skip those classes;
                    // if mmkv is null, nothing is stored.
                    val sets = KoomStorageKeys.leakObjectClassNames.toMutableSet()
                    sets.add(className)
                    MmkvStore.mmkv?.encode(KoomStorageKeys.leakObjectClassNameKey, sets)
                }
            }
        }
    }

    override fun shouldRepeat(): Boolean = !leakFound

    override fun runImmediately(): Boolean = false

    private fun koomTrack(leakObj: List<Pair<String, String>>) {
        // report the leak objects
        KoomReporter.report(leakObj)
    }

    /**
     * Supplies the KoomMonitor config by casting property.config; a property that holds another
     * config type throws ClassCastException when this is invoked.
     */
    private class ConfigInitializer(val property: TaskProperty) : () -> MonitorConfigs.KoomMonitor {
        override fun invoke(): MonitorConfigs.KoomMonitor {
            return property.config as MonitorConfigs.KoomMonitor
        }
    }
}
