/*
 * Samples the process's memory figures on each timer tick and appends them to the shared journal
 * as one JSON line. Each write holds the journal object's lock, the same lock the uploader holds
 * while it reads and deletes, so an append never lands between that read and that delete.
 */
package com.dalveren.app.util.device.memory

import com.ixtefen.android.appkit.tools.helper.IdHelper
import com.dalveren.app.apm.network.tcp.AppUtil.closeSilently
import com.dalveren.libdeviceinfo.app.MemoryInfo2
import java.io.BufferedWriter
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.Timer
import java.util.TimerTask

class RamUsageRecorder {
    class RamUsageWriteTask(val subtype: Int) : TimerTask() {
        override fun run() {
            val memoryInfo = MemoryInfo2()
            val entry = RamUsageEntry(subtype,
                    IdHelper.getState(),
                    memoryInfo.pss.toLong(),
                    memoryInfo.maxMemory,
                    memoryInfo.availableMemory
            )
            // Appends one JSON line per sample to the journal
            synchronized(RamUsageJournal) {
                var writer: BufferedWriter? = null
                try {
                    // The true flag opens the file in append mode so earlier samples are kept; on
                    // any failure the sample is only logged and dropped.
                    writer = BufferedWriter(OutputStreamWriter(FileOutputStream(RamUsageJournal.journalFile, true)))
                    writer.write(entry.toJson())
                    writer.write("\n")
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    if (writer != null) {
                        writer.closeSilently()
                    }
                }
            }
        }
    }

    var timer: Timer? = null

}
