/*
 * Locates the RAM usage journal file under the app's files directory, and the object also serves
 * as the journal's lock.
 */
package com.dalveren.app.util.device.memory

import com.dalveren.app.application.ShopeeApplication
import java.io.File

object RamUsageJournal{
    private val ramUsageDir: File by lazy {
        val app = ShopeeApplication.get()
        File(app.filesDir, "ramUsage").apply { mkdirs() }
    }

    val journalFile: File get() = File(ramUsageDir, "journal")

}
