/*
 * Keeps a name-keyed registry of task providers and starts each one as a coroutine on the
 * dispatcher matching its thread type. Before running, each task is added to every app-wide
 * listener registry whose interface it implements, and tasks marked awaitFinish are removed from
 * those registries once they finish. Three concurrent maps keyed by the task property name hold
 * the shared state: providers not yet launched, jobs whose cleanup has not run, and every task
 * built so far. Providers must be added with addTask before launchByType selects them; launching a
 * provider removes it from the pending map, so each provider is launched at most once per addTask.
 */
package com.dalveren.luban.module.manager

import android.os.Looper
import com.dalveren.feeds.mediapick.executeTask
import com.dalveren.feeds.mediapick.toDispatcher
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.common.component.AppComponentListener
import com.dalveren.luban.common.component.AppComponentMgr
import com.dalveren.luban.common.foreground.AppForegroundMgr
import com.dalveren.luban.common.foreground.ForegroundListener
import com.dalveren.luban.common.frames.FrameCallbackMgr
import com.dalveren.luban.common.frames.FrameListener
import com.dalveren.luban.common.koom.KoomFileListener
import com.dalveren.luban.common.koom.KoomFileListenerHub
import com.dalveren.luban.common.koom.KoomHeadDumpListener
import com.dalveren.luban.common.koom.KoomLeakListener
import com.dalveren.luban.common.koom.KoomLeakListenerHub
import com.dalveren.luban.common.koom.KoomListenerHub
import com.dalveren.luban.common.lifecircle.AppLifeCycleListener
import com.dalveren.luban.common.lifecircle.AppLifeCircleMgr
import com.dalveren.luban.common.looper.LooperCallbacks
import com.dalveren.luban.common.rn_bridge.EventEmitter
import com.dalveren.luban.common.rn_bridge.RnBridgeMgr
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.net.NetworkChangeListener
import com.dalveren.luban.common.utils.net.NetworkUtils2
import com.dalveren.luban.module.task.TaskLifecycle
import com.dalveren.luban.module.task.TaskProvider
import com.dalveren.luban.threads.ThreadDispatchers
import com.dalveren.luban.threads.ThreadType
import com.dalveren.luban.toggle.ToggleConfig
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object TaskManager {

    private const val TAG = "TaskManager"

    /**
     * Providers waiting to be launched; entries are removed in buildAndLaunch whether or not the
     * task is enabled.
     */
    private val taskFactories = ConcurrentHashMap<String, TaskProvider>()

    /**
     * Holds a job only until its awaitFinish cleanup runs; jobs of tasks without awaitFinish are
     * never removed here.
     */
    private val jobs = ConcurrentHashMap<String, Job>()


    /**
     * Never cleared here, so getTask still finds a task after it finishes or when it was disabled.
     */
    private val runningTasks = ConcurrentHashMap<String, TaskLifecycle>()

    fun addTask(taskFactory: TaskProvider) {
        val name = taskFactory.property.name
        // put stores the new provider before the check, so a duplicate name replaces the earlier
        // provider even when the error is thrown.
        if (taskFactories.put(name, taskFactory) != null) {
            val error = IllegalStateException("[addTask] error, already contain task: $name")
            // Duplicates throw only once the app context is initialized; before that they are only
            // logged.
            if (AppContextHolder.initialized) {
                throw error
            }
            Logger2.logThrowable("LuBanError", error)
        }
    }

    fun buildAndLaunch(taskFactory: TaskProvider) {
        val task = taskFactory.task
        val name = task.property.name
        // Recorded before the enabled check, so disabled tasks are also visible through getTask.
        runningTasks[name] = task
        // Both the task's own flag and the global toggle must be true for the task to run.
        if (task.property.enabled && ToggleConfig.enabled) {
            val threadType = task.property.threadType
            jobs[name] = GlobalScope.launch(threadType.toDispatcher()) {
                // launch coroutine on specific thread
                taskContext(task)
                Logger2.logDebug(TAG, "[launchTask] $name on ${threadType.name}")
                task.beforeRun()
                executeTask(task)
                // Without awaitFinish the task stays in every listener registry after executeTask
                // returns.
                if (task.property.awaitFinish) {
                    task.beforeFinish()
                    Logger2.logDebug(TAG, "[finishTask] $name")
                    // Each removal mirrors a registration in taskContext, using the same lock or
                    // thread.
                    task.run {
                        if (this is AppLifeCycleListener) {
                            AppLifeCircleMgr.unRegister(this)
                        }
                        if (this is AppComponentListener) {
                            synchronized(AppComponentMgr) {
                                AppComponentMgr.mLifeListeners.remove(this)
                                // When the last component listener leaves, the callbacks are
                                // unregistered and the flag is reset, so the next registration
                                // registers them again.
                                if (AppComponentMgr.initialized && AppComponentMgr.mLifeListeners
                                        .size == 0
                                ) {
                                    AppContextHolder.appContext?.unregisterComponentCallbacks(AppComponentMgr)
                                    AppComponentMgr.initialized = false
                                }
                            }
                        }
                        if (this is FrameListener) {
                            // Removal is posted to the main thread, the thread that registration
                            // also used.
                            GlobalScope.launch(ThreadDispatchers.mainDispatcher) {
                                FrameCallbackMgr.unRegister(this@run)
                            }
                        }
                        if (this is LooperCallbacks.Listener) {
                            GlobalScope.launch(ThreadDispatchers.mainDispatcher.immediate) {
                                LooperCallbacks.removeListener(this@run)
                            }
                        }
                        if (this is ForegroundListener) {
                            GlobalScope.launch(ThreadType.IMMEDIATE.toDispatcher()) {
                                AppForegroundMgr.unRegister(this@run)
                            }
                        }
                        if (this is EventEmitter) {
                            RnBridgeMgr.getListeners().remove(this)
                        }
                        if (this is NetworkChangeListener) {
                            synchronized(NetworkUtils2) {
                                NetworkUtils2.getListeners().remove(this)
                            }
                        }

                        if (this is KoomLeakListener) {
                            KoomLeakListenerHub.listeners.remove(this)
                        }

                        if (this is KoomHeadDumpListener) {
                            KoomListenerHub.listeners.remove(this)
                        }

                        if (this is KoomFileListener) {
                            KoomFileListenerHub.listeners.remove(this)
                        }
                    }
                    jobs.remove(name)
                }
            }
        } else {
            Logger2.logDebug(TAG, "[buildAndLaunch] disable task: $name")
        }
        // Runs right after the launch is scheduled, without waiting for the coroutine.
        taskFactories.remove(name)
        if (taskFactories.isEmpty()) {
            // The count comes from runningTasks, so it also includes disabled tasks.
            Logger2.logDebug(TAG, "[buildAndLaunch] ${runningTasks.size} tasks all done")
        }
    }

    private fun taskContext(task: TaskLifecycle) {
        if (task is AppLifeCycleListener) {
            AppLifeCircleMgr.register(task)
        }
        if (task is AppComponentListener) {
            synchronized(AppComponentMgr) {
                AppComponentMgr.mLifeListeners.add(task)
                // Component callbacks are registered with the app context only once, for the first
                // listener; later listeners just join mLifeListeners.
                if (!AppComponentMgr.initialized) {
                    AppContextHolder.appContext?.registerComponentCallbacks(AppComponentMgr)
                    AppComponentMgr.initialized = true
                }
            }
        }
        if (task is FrameListener) {
            // Posted asynchronously, so this frame registration may not have happened yet when
            // beforeRun starts.
            GlobalScope.launch(ThreadDispatchers.mainDispatcher) {
                FrameCallbackMgr.register(task)
            }
        }
        if (task is LooperCallbacks.Listener) {
            // With the immediate dispatcher, the listener is added inline if this coroutine
            // already runs on the main thread, and posted otherwise.
            GlobalScope.launch(ThreadDispatchers.mainDispatcher.immediate) {
                LooperCallbacks.addListener(task)
            }
        }
        if (task is ForegroundListener) {
            AppForegroundMgr.register(task)
        }
        if (task is EventEmitter) {
            RnBridgeMgr.getListeners().add(task)
        }
        if (task is NetworkChangeListener) {
            synchronized(NetworkUtils2) {
                NetworkUtils2.getListeners().add(task)
            }
        }
        if (task is KoomLeakListener) {
            KoomLeakListenerHub.listeners.add(task)
        }

        if (task is KoomHeadDumpListener) {
            KoomListenerHub.listeners.add(task)
        }

        if (task is KoomFileListener) {
            KoomFileListenerHub.listeners.add(task)
        }
    }

    fun getTask(name: String): TaskLifecycle? {
        return runningTasks[name]
    }

    fun launchByType(type: ThreadType) {
        GlobalScope.launch(type.toDispatcher()) {
            // Takes a snapshot of the pending providers; ones added after this point are not
            // picked up by this call.
            val list = taskFactories.values.filter {
                it.property.threadType == type
            }
            Logger2.logInfo(TAG, "[launchByType] ${type.name} ${list.size}")
            if (type == ThreadType.IDLE) {
                // IDLE providers are not launched at once: the idle handler launches one per idle
                // pass of the queue of the thread running this coroutine.
                Looper.myQueue().addIdleHandler(TaskIdleHandler(list.toMutableList()))
            } else {
                // Other types launch immediately, one after another, from a coroutine on that
                // type's dispatcher.
                list.forEach { buildAndLaunch(it) }
            }
        }
    }

}
