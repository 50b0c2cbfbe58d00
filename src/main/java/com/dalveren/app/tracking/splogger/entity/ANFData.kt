package com.dalveren.app.tracking.splogger.entity

/** An SP log "ANF" record: a crash, as its stack trace text. */
data class ANFData(val stackTrace: String)
