/*
 * When the network connects, starts a sweep of cached data on the IO dispatcher, unless
 * LaunchTimeProvider reports that the app is still launching. Subclasses implement
 * reportAllExistsData as a suspend function.
 */
package com.dalveren.luban.module.portal

import com.dalveren.luban.common.constant.NetworkConstant
import com.dalveren.luban.common.utils.launch.LaunchTimeProvider
import com.dalveren.luban.common.utils.net.NetworkChangeListener
import com.dalveren.luban.module.task.TaskBase
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.threads.ThreadDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class BasePortalTask(property: TaskProperty) : TaskBase(property), NetworkChangeListener {
    override fun onNetworkChanged(isConnected: Boolean, networkState: NetworkConstant) {
        if (isConnected) {
            // A sweep skipped here is not rescheduled; it waits for the next connect event.
            if (LaunchTimeProvider.isLaunching) {
                return
            }
            GlobalScope.launch(ThreadDispatchers.ioDispatcher) {
                reportAllExistsData()
            }
        }
    }

    abstract suspend fun reportAllExistsData()
}
