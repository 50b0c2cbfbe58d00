/*
 * Gathers the stored feature-to-file mappings and the pending cleanup metrics into one
 * DiskManagerData on a background coroutine, and hands it to the optional callback. It then trims
 * the reported metrics from the store. An AtomicBoolean makes a report call that overlaps a
 * running one return at once. The flag is cleared after a pass, on an exception, and when the job
 * completes.
 */
package com.dalveren.diskusagemanager.util

import com.dalveren.diskusagemanager.data.DiskManagerData
import com.dalveren.diskusagemanager.data.Mapping
import com.dalveren.diskusagemanager.data.Metric
import com.dalveren.diskusagemanager.datastore.CleanUpDataStore
import com.dalveren.diskusagemanager.datastore.ReportStore
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive

class DiskUsageMetricsReporter(
    private val backgroundExecutor: BackgroundExecutor,
    private val metricStore: CleanUpDataStore,
    private val mappingStore: ReportStore,
    private val callback: ((data: DiskManagerData) -> Unit)?
) {
    var job: Job? = null
    private val running = AtomicBoolean(false)

    fun isRunning(): Boolean {
        return running.get()
    }

    fun report() {
        // Only one report runs at a time, and a call made while one is running is dropped rather
        // than queued.
        if (!running.compareAndSet(false, true)) {
            return
        }

        job = backgroundExecutor.launch(Dispatchers.Default) {
            running.set(true)
            try {
                if (isActive) {
                    val mapping = mappingStore.mappings.map {
                        Mapping(it.key, it.value)
                    }

                    val metrics: MutableList<Metric> = mutableListOf()
                    // This copy is used later to know how many entries per feature were sent.
                    val snapshot = metricStore.metricsByFeature.toMap()

                    try {
                        // Iterate over a snapshot so concurrent updates don't break the loop
                        snapshot.keys.forEach { key ->
                            snapshot[key]?.let {
                                metrics.addAll(it)
                            }
                        }
                    } catch (e: Exception) {
                    }

                    // Afterwards each feature's list loses as many leading entries as were sent.
                    // For example, 3 sent from a list that now holds 5 leaves the 2 newest, and a
                    // list that ends up empty removes its key.
                    val data = DiskManagerData(mapping, metrics)
                    callback?.invoke(data)
                    // Reached only after the callback returns, so a callback exception leaves
                    // metrics stored for the next report.
                    // Only the reported metrics are removed; ones recorded meanwhile stay for the next report.
                    snapshot.forEach { (key, value) ->
                        metricStore.metricsByFeature.compute(key) { _, current ->
                            current?.drop(value.size)?.ifEmpty { null }
                        }
                    }
                    running.set(false)
                }

            } catch (e: Exception) {
                running.set(false)
            }
        }
        // If launch returned null, no job will ever clear the flag, so it is reset here directly.
        // Otherwise completion, including cancellation, clears it.
        job?.invokeOnCompletion { running.set(false) } ?: running.set(false)
    }
}
