/*
 * Holds one shared registration of this object with the Application's activity lifecycle
 * callbacks. The first successful register adds it, and unRegister removes it once the list is
 * empty. Each lifecycle event goes to the listeners in insertion order. If one throws, the
 * exception is logged and ends that event's relay. Listener and registration changes run on the
 * main dispatcher.
 */
package com.dalveren.luban.common.lifecircle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.threads.ThreadDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal object AppLifeCircleMgr : Application.ActivityLifecycleCallbacks {

  /**
   * Copy-on-write, so a listener may register or unregister during a dispatch. Duplicates are
   * kept: adding one listener twice delivers every event twice, and one unRegister removes only
   * one copy.
   */
  val mLifeListeners by lazy<MutableList<AppLifeCycleListener>> { CopyOnWriteArrayList() }

  /**
   * True while this object is added to the Application. It prevents adding it a second time.
   */
  private var registered = false

  fun register(callback: AppLifeCycleListener) {
    GlobalScope.launch(ThreadDispatchers.mainDispatcher.immediate) {
      mLifeListeners.add(callback)
      val context = AppContextHolder.appContext
      // If appContext is not an Application, the listener is stored but gets no events until a
      // later register finds one.
      if (context is Application && !registered) {
        context.registerActivityLifecycleCallbacks(this@AppLifeCircleMgr)
        registered = true
      }
    }
  }

  fun unRegister(callback: AppLifeCycleListener) {
    GlobalScope.launch(ThreadDispatchers.mainDispatcher.immediate) {
      mLifeListeners.remove(callback)
      val context = AppContextHolder.appContext
      // Two listeners need two unRegister calls before events stop.
      if (context is Application && mLifeListeners.size == 0 && registered) {
        Logger2.logDebug("AppLifeCircleMgr", "member size is 0")
        context.unregisterActivityLifecycleCallbacks(this@AppLifeCircleMgr)
        registered = false
      }
    }
  }

  /**
   * savedInstanceState is null on a fresh start and is passed through unchanged.
   */
  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    runCatching {
      mLifeListeners.forEach {
        it.onActivityCreated(activity, savedInstanceState)
      }
    }.onFailure {
      Logger2.logError("AppLifeCircleMgr", it, "")
    }
  }

  override fun onActivityDestroyed(activity: Activity) {
    runCatching {
      mLifeListeners.forEach {
        it.onActivityDestroyed(activity)
      }
    }.onFailure {
      Logger2.logError("AppLifeCircleMgr", it, "")
    }
  }

  override fun onActivityPaused(activity: Activity) {
    runCatching {
      mLifeListeners.forEach {
        it.onActivityPaused(activity)
      }
    }.onFailure {
      Logger2.logError("AppLifeCircleMgr", it, "")
    }
  }

  override fun onActivityResumed(activity: Activity) {
    runCatching {
      mLifeListeners.forEach {
        it.onActivityResumed(activity)
      }
    }.onFailure {
      Logger2.logError("AppLifeCircleMgr", it, "")
    }
  }

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    runCatching {
      mLifeListeners.forEach {
        it.onActivitySaveInstanceState(activity, outState)
      }
    }.onFailure {
      Logger2.logError("AppLifeCircleMgr", it, "")
    }
  }

  override fun onActivityStarted(activity: Activity) {
    runCatching {
      mLifeListeners.forEach {
        it.onActivityStarted(activity)
      }
    }.onFailure {
      Logger2.logError("AppLifeCircleMgr", it, "")
    }
  }

  /**
   * As in every override, the call order follows the insertion order of mLifeListeners.
   */
  override fun onActivityStopped(activity: Activity) {
    runCatching {
      mLifeListeners.forEach {
        it.onActivityStopped(activity)
      }
    }.onFailure {
      Logger2.logError("AppLifeCircleMgr", it, "")
    }
  }
}
