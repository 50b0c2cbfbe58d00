package com.dalveren.app.util.datapoint.location.filter

import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.util.datapoint.base.common.MusicDownloadCallback

/**
 * The location sync's filter, over the device store the sync reads the user from. No file tells of
 * conditions, so every time passes; the sync's scheduler (the periodic data point job) sets how
 * often it runs.
 */
class LocationFilter(val deviceStore: DeviceStore) : MusicDownloadCallback {
    override fun filter(timestamp: Int): Boolean = true
}
