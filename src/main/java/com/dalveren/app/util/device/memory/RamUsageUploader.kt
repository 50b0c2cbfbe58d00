/*
 * Drains the RAM usage journal: under the journal lock it parses every line into an entry, sends
 * them all as one report, and deletes the file only when nothing was read or the send returned
 * success. A failed send leaves the journal in place, so its entries go out again, together with
 * later samples, on the next run.
 */
package com.dalveren.app.util.device.memory

import com.dalveren.addon.bitracker.impl.BITrackerImpl
import com.dalveren.addon.bitracker.proto.TrackResult
import com.dalveren.app.apm.network.tcp.AppUtil.closeSilently
import com.dalveren.app.web.WebRegister
import java.io.FileReader
import java.io.LineNumberReader

class RamUsageUploader {
    class UploadTask : Runnable {
        override fun run() {
            // Returns true when the journal can be deleted: nothing to send or the upload succeeded
            val error: (List<RamUsageEntry>) -> Boolean = { payload ->
                val report = RAMUsageReport(payload = payload)
               if (report.payload.isNotEmpty()) {
                   (BITrackerImpl.track(report) is TrackResult.Success)
               } else {
                   true
               }
            }
            // The lock is held until after the delete, so the recorder cannot append a sample that
            // would then be deleted unsent.
            synchronized(RamUsageJournal) {
                val ramUsageEntries = RamUsageJournal.journalFile.let {
                    // A missing journal gives an empty list, which the lambda treats as deletable.
                    if (!it.exists()) {
                        emptyList()
                    } else {
                        mutableListOf<RamUsageEntry>().apply {
                            var reader: LineNumberReader? = null
                            try {
                                reader = LineNumberReader(FileReader(it))
                                var line: String?
                                while ((reader!!.readLine().also { line = it }) != null) {
                                    // A malformed or empty line is skipped, and reading goes on
                                    // with the next line.
                                    try {
                                        val record: RamUsageEntry = WebRegister.gson.fromJson(line, RamUsageEntry::class.java)
                                        add(record)
                                    } catch (ex: java.lang.Exception) {
                                        ex.printStackTrace()
                                    }
                                }
                            } catch (ex: java.lang.Exception) {
                               // If reading fails partway through, the entries parsed so far are
                               // still sent.
                               ex.printStackTrace()
                            } finally {
                                reader?.let { it.closeSilently() }
                            }
                        }
                    }
                }
                // Example: three good lines and one bad line yield three entries; if the send
                // fails, the whole file stays, bad line included.
                if (error(ramUsageEntries)) {
                    RamUsageJournal.journalFile.delete()
                }
            }
        }
    }
}
