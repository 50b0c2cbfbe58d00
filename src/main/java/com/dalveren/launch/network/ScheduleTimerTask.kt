/*
 * Runs on the timer's thread and hands the request back to dispatch.
 */
package com.dalveren.launch.network

import java.util.TimerTask

internal class ScheduleTimerTask(val task: ScheduleTask) : TimerTask() {
    override fun run() {
        task.manager.dispatchRequest(task.request)
    }
}
