/*
 * Supplies the task framework with an LCP task, holding one property built from the enable flag
 * and monitor config and creating a new LcpTask per getTask call.
 */
package com.dalveren.luban.module.lcp.business

import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.module.task.TaskLifecycle
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.module.task.TaskProvider

class LcpTaskProvider(enable: Boolean, config: MonitorConfigs.LcpMonitor): TaskProvider {

    override val property: TaskProperty = TaskProperty("LCP", 1, config, enabled = enable, awaitFinish = false)

    override fun getTask(): TaskLifecycle = LcpTask(property)

}
