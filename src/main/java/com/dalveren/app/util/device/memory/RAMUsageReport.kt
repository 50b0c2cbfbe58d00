/*
 * Serializable monitor report that wraps a list of RAM usage samples, with subtype 2 and report
 * type 2.
 */
package com.dalveren.app.util.device.memory

import com.google.gson.annotations.SerializedName
import com.dalveren.monitor.network.model.MonitorReport

data class RAMUsageReport(
    @SerializedName("subtype")
    val subtype: Int = 2,
    @SerializedName("payload")
    val payload: List<RamUsageEntry>
) : MonitorReport() {

    override fun reportType(): Int {
        return 2
    }
}
