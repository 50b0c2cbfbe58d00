package com.dalveren.addon.bitracker.proto

/** Whether a report was handed to the tracker ([Success]) or not ([Failure]: the tracker isn't running). */
sealed class TrackResult {
    object Success : TrackResult()

    object Failure : TrackResult()
}
