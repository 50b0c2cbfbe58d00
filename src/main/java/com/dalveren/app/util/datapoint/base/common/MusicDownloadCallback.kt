package com.dalveren.app.util.datapoint.base.common

/** Tells a data point sync whether to collect at this time (in seconds). */
interface MusicDownloadCallback {
    fun filter(timestamp: Int): Boolean
}
