/*
 * Writes an hprof heap dump from a forked copy of the process, using native methods for the
 * suspend, fork, exit and wait steps. The child calls Debug.dumpHprofData and exits. The parent
 * resumes and waits for the child, and the boolean that resumeAndWait returns becomes the dump
 * result.
 */
package com.dalveren.luban.module.koom.business.dump

import android.os.Debug
import com.dalveren.luban.base.logger.Logger2

class ForkJvmHeapDumper : NativeDumper() {

  companion object {
    private const val TAG = "KOOM_ForkJvmHeapDumper"
  }

  override fun dump(path: String): Boolean {
    Logger2.logDebugIfEnabled(TAG, "dump $path")
    if (!soLoaded) {
      Logger2.logInfo(TAG, "dump failed caused by so not loaded")
      return false
    }
    var res = false
    try {
      Logger2.logDebugIfEnabled(TAG, "before suspend and fork.")
      val pid = suspendAndFork()
      // The branches follow fork return values: 0 means this is the child, a positive value is the
      // child's pid seen from the parent, and a negative value means the fork failed, so the
      // method returns false.
      if (pid == 0) {
        Debug.dumpHprofData(path)
        exitProcess()
        return false //can't reach here
      } else if (pid > 0) {
        res = resumeAndWait(pid)
        Logger2.logDebugIfEnabled(TAG, "notify form pid $pid")
      } else { //fork fail
        return res
      }
    } catch (e: Throwable) {
      Logger2.logInfo(TAG, "dump failed caused by $e")
      e.printStackTrace()
    }
    return res
  }

  override fun isStrip(): Boolean {
    return false
  }

  private external fun init()

  private external fun suspendAndFork(): Int

  private external fun exitProcess()

  private external fun resumeAndWait(pid: Int): Boolean

  /**
   * Native init runs only when the library is loaded; dump checks the same flag and returns false
   * otherwise.
   */
  init {
    if (soLoaded) {
      init()
    }
  }
}
