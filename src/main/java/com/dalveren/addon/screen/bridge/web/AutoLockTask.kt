/*
 * Applies one AutoLockRequest through the bridge's provider and context; exceptions are printed,
 * not rethrown, so they stop at this task.
 */
package com.dalveren.addon.screen.bridge.web

import com.dalveren.addon.screen.proto.AutoLockRequest

class AutoLockTask(private val bridge: AutoLockBridge, private val request: AutoLockRequest) :
  Runnable {
  override fun run() {
    try {
      val context = bridge.context
      bridge.deviceScreenProvider.setAutoLock(context, request)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }
}
