/*
 * Storage monitoring module that keeps one StorageListener, supplies a StorageTaskFactory built
 * from the current toggle and monitor config, and offers two on-demand measurements. forceCollect
 * scans with a fresh config widened to all folders with an empty report blacklist. It passes a
 * summary to the listener from the IO dispatcher. getFolderDiskSize measures one folder
 * synchronously on the calling thread.
 */
package com.dalveren.luban.module.storage.business

import com.dalveren.feeds.mediapick.toStorageSummaryInfo
import com.dalveren.luban.api.storage.StorageModuleApi
import com.dalveren.luban.api.storage.data.StorageListener
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.module.LubanModule
import com.dalveren.luban.module.task.TaskProvider
import com.dalveren.luban.threads.ThreadDispatchers
import com.dalveren.luban.toggle.ToggleConfig
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class StorageModule : StorageModuleApi, LubanModule {

    var storageInfoListener: StorageListener? = null

    override fun forceCollect() {
        val config = MonitorConfigs.StorageMonitor()
        config.monitorAllFolder = true
        config.reportBlackList = listOf()
        // The coroutine runs detached in GlobalScope. The listener that is set when collection
        // finishes gets the result, and nothing is sent if it is null.
        GlobalScope.launch(ThreadDispatchers.ioDispatcher) {
            val info = StorageDataCollector(config).collect()
            storageInfoListener?.onStorageInfo(info.toStorageSummaryInfo())
        }
    }

    override fun getFolderDiskSize(folderPath: String): Long {
        val folder = File(folderPath)
        // -1 marks a missing folder. Otherwise the second element of measureSize's pair is
        // returned.
        return if (folder.exists()) {
            StorageDataCollector(MonitorConfigs.StorageMonitor()).measureSize(folder, null, 0).second
        } else {
            -1
        }
    }

    override fun getListener(): StorageListener? {
        return storageInfoListener
    }

    override fun install() {
        Logger2.logInfo(TAG, "StorageModule install")
    }

    override fun setListener(listener: StorageListener) {
        storageInfoListener = listener
    }

    override fun taskFactory(): TaskProvider? {
        return StorageTaskFactory(ToggleConfig.storageEnabled, MonitorConfigs.storageMonitor)
    }

    override fun taskFactories(): MutableList<TaskProvider>? {
        return null
    }

    companion object {
        private const val TAG = "STORAGE_Module"
    }

}
