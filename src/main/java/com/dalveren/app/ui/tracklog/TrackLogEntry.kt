package com.dalveren.app.ui.tracklog

/**
 * One entry of the tracking log viewer: the cached events of one upload as JSON, and their type
 * (-1 for tracking v3 events).
 */
class TrackLogEntry(
    var data: String,
    var type: Int
)
