/*
 * Forwards each ComponentCallbacks2 event (configuration change, low memory, trim memory) to every
 * listener in mLifeListeners. Each loop holds the object's lock and catches and logs any
 * Throwable, so a throw from one listener ends that loop and later listeners miss the event.
 */
package com.dalveren.luban.common.component

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import com.dalveren.luban.base.logger.Logger2

object AppComponentMgr : ComponentCallbacks2 {
  /**
   * Being a set, adding a listener that is already present leaves one entry, so no listener is
   * called twice for one event.
   */
  val mLifeListeners: MutableSet<AppComponentListener> by lazy { mutableSetOf<AppComponentListener>() } // set, avoid repeat
  @Volatile
  var initialized = false

  override fun onConfigurationChanged(newConfig: Configuration) {
    try {
      synchronized(this) {
        for (lifeCircle in mLifeListeners) {
          lifeCircle.onConfigurationChanged(newConfig)
        }
      }
    } catch (t: Throwable) {
      Logger2.logError("AppComponentMgr", t, "")
    }
  }

  override fun onLowMemory() {
    try {
      synchronized(this) {
        for (lifeCircle in mLifeListeners) {
          lifeCircle.onLowMemory()
        }
      }
    } catch (t: Throwable) {
      Logger2.logError("AppComponentMgr", t, "")

    }
  }

  override fun onTrimMemory(level: Int) {
    try {
      synchronized(this) {
        for (lifeCircle in mLifeListeners) {
          lifeCircle.onTrimMemory(level)
        }
      }
    } catch (t: Throwable) {
      Logger2.logError("AppComponentMgr", t, "")

    }
  }
}
