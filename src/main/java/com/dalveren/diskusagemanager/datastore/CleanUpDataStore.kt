package com.dalveren.diskusagemanager.datastore

import com.dalveren.diskusagemanager.data.Metric
import java.util.concurrent.ConcurrentHashMap

/**
 * The cleanup metrics of the current run, by feature, until they are reported.
 */
class CleanUpDataStore {
    val metricsByFeature: MutableMap<String, List<Metric>> = ConcurrentHashMap()
}
