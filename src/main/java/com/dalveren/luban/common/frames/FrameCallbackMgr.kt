/*
 * Relays each Choreographer frame to every registered FrameListener and re-posts itself for the
 * next frame until unRegister empties the set. register and unRegister change the set and
 * frameLoopActive on the main dispatcher, and all failures are logged rather than thrown.
 */
package com.dalveren.luban.common.frames

import android.view.Choreographer
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.threads.ThreadDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object FrameCallbackMgr : Choreographer.FrameCallback {

  /**
   * A plain set. It is written only inside the main-dispatcher coroutines below and read in
   * doFrame.
   */
  private val mFrameCallbackListeners by lazy {
    mutableSetOf<FrameListener>()
  }

  // true while this callback is posted to the Choreographer
  private var frameLoopActive = false

  fun register(listener: FrameListener) {
    // With immediate, the block runs at once when already on the main thread. Otherwise it is
    // posted, so the add happens later.
    GlobalScope.launch(ThreadDispatchers.mainDispatcher.immediate) {
      runCatching {
        mFrameCallbackListeners.add(listener)
        // The flag keeps a later register from posting this callback again while one is already
        // pending.
        if (!frameLoopActive) {
          Choreographer.getInstance().postFrameCallback(FrameCallbackMgr)
          frameLoopActive = true
        }
      }.onFailure {
        Logger2.logError("FrameCallbackMgr", it, "")
      }
    }
  }

  fun unRegister(listener: FrameListener) {
    GlobalScope.launch(ThreadDispatchers.mainDispatcher.immediate) {
      runCatching {
        mFrameCallbackListeners.remove(listener)
        // Removal happens only when the last listener goes. With two listeners, the first
        // unRegister leaves the loop running.
        if (mFrameCallbackListeners.size == 0 && frameLoopActive) {
          Choreographer.getInstance().removeFrameCallback(FrameCallbackMgr)
          frameLoopActive = false
        }
      }.onFailure {
        Logger2.logError("FrameCallbackMgr", it, "")
      }
    }
  }

  override fun doFrame(frameTimeNanos: Long) {
    runCatching {
      // The copy lets a listener register or unregister inside its own doFrame without changing
      // the set being iterated.
      mFrameCallbackListeners.toList().forEach { listener ->
        runCatching {
          // A failing listener is logged, and the rest still receive the frame.
          listener.doFrame(frameTimeNanos)
        }.onFailure {
          Logger2.logError("FrameCallbackMgr", it, "")
        }
      }
      // A posted frame callback fires once, so it is re-posted here. After unRegister clears the
      // flag, the loop stops.
      if (frameLoopActive) {
        Choreographer.getInstance().postFrameCallback(this)
      }
    }.onFailure {
      Logger2.logError("FrameCallbackMgr", it, "")
    }
  }
}
