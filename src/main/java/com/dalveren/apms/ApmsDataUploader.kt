/*
 * Sends APMS data as tracker actions: upload returns early unless the strategy is present and
 * enabled, then queues an UploadTask on the tracker's data executor.
 */
package com.dalveren.apms

import com.dalveren.apms.model.ActionLog
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.strategy.EventTypeStrategy
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager

class ApmsDataUploader : ApmsDataSink {

    private class UploadTask(
        private val data: ByteArray
    ) : Runnable {
        /**
         * Runs off the caller's thread; any exception from syncing is printed rather than thrown.
         */
        override fun run() {
            try {
                ActionLog(data).syncLog()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun upload(data: ByteArray) {
        val strategy: EventTypeStrategy? =
            EventTypeStrategyManager.dic[5]
        if (strategy == null || !strategy.enable) {
            // Strategy for this event type is missing or disabled.
            return
        }
        ExecutorsManager.dataService.execute(UploadTask(data))
    }
}
