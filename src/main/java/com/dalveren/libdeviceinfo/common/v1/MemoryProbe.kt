/*
 * Keeps a context for querying total device memory and builds a PermissionChecker from that same
 * context.
 */
package com.dalveren.libdeviceinfo.common.v1

import android.app.ActivityManager
import android.content.Context
import com.dalveren.libdeviceinfo.permission.PermissionChecker

class MemoryProbe(val context: Context) {

  val levelLow = 1

  val levelMedium = 2

  val levelHigh = 3

  val permissionChecker = PermissionChecker(context)

  /**
   * Returns totalMem in raw bytes, with no conversion to kilobytes, or -1 if the lookup throws.
   */
  fun getTotalMemory(): Long {
    try {
      val memInfo = ActivityManager.MemoryInfo()
      val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
      manager.getMemoryInfo(memInfo)
      return memInfo.totalMem
    } catch (e: Exception) {
      e.printStackTrace()
    }

    return -1;
  }

}
