package com.dalveren.app.util.datapoint.location

import android.location.Location
import android.util.Pair
import com.dalveren.app.react.flow.ResultQueue
import com.dalveren.intercomprotocol.LocationRequester

/** Takes a location task's result into the queue the location sync waits on. */
class LocationResultCallback(
    val manager: LocationSyncManager,
    @JvmField val collector: ResultQueue<Pair<Boolean, Location>>
) : LocationRequester.Callback
