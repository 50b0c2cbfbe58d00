package com.dalveren.app.util.datapoint.location

import loan.data_point.LocationInfo

/** Told of each location the sync has handed to the tracker. */
interface LocationUploadListener {
    fun onUpload(locationInfo: LocationInfo)
}
