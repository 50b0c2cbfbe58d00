package com.dalveren.app.tracking.splogger.entity

/** An SP log "UPV" record: a screen the user viewed and its tracking page id. */
data class UPVData(val screenName: String, val pageId: String?)
