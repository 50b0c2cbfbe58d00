package com.dalveren.fzlogger

/**
 * One line of the debug log: when it was written (epoch milliseconds), its text and its extra
 * detail.
 */
data class FzLogEntry(val createdAt: Long, val message: String, val extra: String)
