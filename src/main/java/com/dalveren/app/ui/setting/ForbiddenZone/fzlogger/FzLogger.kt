package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.fzlogger.FzLogEntry

/** The subjects the forbidden zone's debug log sorts its lines under. */
enum class FzLogTag {
    PERMISSION
}

/** The lines written this run, by tag, for the debug zone's log export. */
private val entries = HashMap<FzLogTag, MutableList<FzLogEntry>>()

/** Writes message to the forbidden zone's debug log, under tag. */
fun fzLogger(message: String, tag: FzLogTag) {
    AppLogger.debug("[FZ %s] %s", tag.name, message)
    synchronized(entries) {
        entries.getOrPut(tag) { mutableListOf() }.add(FzLogEntry(System.currentTimeMillis(), message, ""))
    }
}

/** The lines written under tag this run, oldest first. */
fun fzLogEntries(tag: FzLogTag): List<FzLogEntry> = synchronized(entries) { entries[tag].orEmpty().toList() }
