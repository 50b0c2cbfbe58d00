/*
 * Each getTask call returns a new, unstarted BlockTask, and every one shares the single BLOCK
 * TaskProperty built from the given enable flag and block monitor config.
 */
package com.dalveren.luban.module.block.business

import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.module.task.TaskLifecycle
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.module.task.TaskProvider

class BlockTaskProvider(
    enable: Boolean,
    config: MonitorConfigs.BlockMonitor
) : TaskProvider {
  override val property = TaskProperty("BLOCK", 3, config, enable, false)

  override fun getTask(): TaskLifecycle {
    return BlockTask(property)
  }
}
