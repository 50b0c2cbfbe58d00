package com.dalveren.feeds.mediapick.util.track

/** One video upload's report (event 10004): its session, how it ended and the stage durations. */
class UploadTrackData(
    val id: String?,
    val isRetry: Boolean,
    val code: Int,
    val codeFrom: Int,
    val errMsg: String?,
    val uploadDuration: Long,
    val videoIdDuration: Long,
    val totalDuration: Long
)
