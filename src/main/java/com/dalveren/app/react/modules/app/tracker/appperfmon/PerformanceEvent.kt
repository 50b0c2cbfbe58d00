package com.dalveren.app.react.modules.app.tracker.appperfmon

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.dalveren.monitor.network.model.MonitorReport

/** An app performance report of the given report type, carrying its data. */
class PerformanceEvent(
    @Transient private val type: Int,
    @SerializedName("data") val data: JsonObject
) : MonitorReport() {
    override fun reportType(): Int = type
}
