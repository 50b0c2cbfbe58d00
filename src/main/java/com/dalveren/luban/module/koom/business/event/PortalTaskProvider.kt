package com.dalveren.luban.module.koom.business.event

import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.module.task.TaskLifecycle
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.module.task.TaskProvider

/**
 * Provides the task that listens to KOOM leak, celling and heap dump events.
 */
internal class PortalTaskProvider(active: Boolean, config: MonitorConfigs.KoomMonitor) : TaskProvider {
  /**
   * getTask reuses this config, and dumpConfig casts it back to KoomMonitor.
   */
  override val property: TaskProperty =
      TaskProperty(
          "KoomPortalListenerTask",
          1,
          config,
          active,
          false,
      )

  /**
   * Every call creates a new task instance that shares this property.
   */
  override fun getTask(): TaskLifecycle = KoomPortalListenerTask(property)
}
