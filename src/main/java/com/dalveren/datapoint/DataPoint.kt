package com.dalveren.datapoint

import com.dalveren.datapoint.model.DataPointModel

/**
 * Reports device data points (location, notification settings, ...) as tracker events of type 4.
 */
interface DataPoint {
    fun track(model: DataPointModel)
}
