/*
 * Detects UI lag in one of two modes. When bytecode tracing is on, it starts and ends
 * LuBanMethodBeat dispatch. Otherwise it posts a delayed check on a background handler that every
 * instance shares. run must come first, because it sets the threshold and starts tracing; start
 * and stop then bracket each monitored interval.
 */
package com.dalveren.luban.module.block.business

import android.os.Handler
import android.os.HandlerThread
import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.luban.api.block.BlockModuleApi
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.common.looper.LooperMonitor
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.module.block.LuBanMethodBeat
import com.dalveren.luban.module.portal.BasePortalTask
import com.dalveren.luban.module.task.TaskProperty

class BlockTask(
    property: TaskProperty,
    private var started: Boolean = false,
    private val valid: Boolean = true,
) : BasePortalTask(property), LooperMonitor.DispatchListener {

  override suspend fun run() {
    Logger2.logDebugIfEnabled("BLOCK_Task", "BlockTask run: $property")
    val config = property.config as MonitorConfigs.BlockMonitor
    // This writes the shared companion field. blockHandleTask reads the field only once, when it
    // is first used, so a later run does not change that task's threshold.
    blockThreshold = config.uiLagThreshold.toInt()
    if (LuBanMethodBeat.isTraceByteCode) {
      LuBanMethodBeat.start()
    }
  }

  override fun isStarted(): Boolean {
    return started
  }

  override fun start() {
    started = true
    scheduleBlockCheck()
  }

  override fun stop() {
    started = false
    cancelDelayedTask()
  }

  override fun isValid(): Boolean {
    return valid
  }

  override fun cancelDelayedTask() {
    if (LuBanMethodBeat.isTraceByteCode) {
      if (LuBanMethodBeat.status == LuBanMethodBeat.STATUS.STATUS_STARTED) {
        LuBanMethodBeat.dispatchEnd()
      }
    } else {
      // The handler lives in the companion object, so this clears pending checks posted by every
      // BlockTask instance, not just this one.
      blockHandler.removeCallbacksAndMessages(null)
    }
  }

  override suspend fun reportAllExistsData() {
    // Once the app context is ready, a missing API throws. Before that, any lookup failure is
    // swallowed and nothing is reported.
    val api = if (AppContextHolder.initialized) {
      ModuleApiRegistry.getInstance(BlockModuleApi::class.java)
          ?: throw RuntimeException("get ${BlockModuleApi::class.java}" +
                  " before init, please check your init logic, and " +
                  "ensure deploy by reflect in SpearCollector")
    } else {
      try {
        ModuleApiRegistry.getInstance(BlockModuleApi::class.java)
      } catch (t: Throwable) {
        null
      }
    }
    api?.reportExistsData()
  }

  fun scheduleBlockCheck() {
    if (LuBanMethodBeat.isTraceByteCode) {
      if (LuBanMethodBeat.status == LuBanMethodBeat.STATUS.STATUS_STARTED) {
        LuBanMethodBeat.dispatchStart()
      }
    } else {
      // The delay comes from the global block monitor config, not from the property config that
      // run reads.
      blockHandler.postDelayed(blockHandleTask, MonitorConfigs.blockMonitor.uiLagThreshold.toLong())
    }
  }

  companion object {
    @JvmField
    var blockThreshold: Int = 0
    private val blockHandler: Handler by lazy {
      HandlerThread("blockTask")
          .apply { start() }
          .let { Handler(it.looper) }
    }
    private val blockHandleTask: BlockHandleTask by lazy { BlockHandleTask(blockThreshold) }
  }
}
