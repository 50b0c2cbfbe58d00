package com.dalveren.app.util.datapoint.base.common

/** Told when a data point sync has handed its data to the tracker, with the time it reported. */
interface MagicLoadCallback {
    fun onResult(timestamp: Int)
}
