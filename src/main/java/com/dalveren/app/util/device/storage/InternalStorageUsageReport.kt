/*
 * Monitor report that carries per-path storage sizes under the app data directory, together with
 * that directory's path, the cache and user data totals, and the user's month count; its subtype
 * is 3.
 */
package com.dalveren.app.util.device.storage

import com.google.gson.annotations.SerializedName
import com.dalveren.monitor.network.model.MonitorReport

data class InternalStorageUsageReport(
    @SerializedName("subtype")
    val subtype: Int = 3,
    @SerializedName("payload")
    val payload: List<SimpleFileSnapshot>,
    @SerializedName("userActivateTime")
    val userActivateTime: Int,
    @SerializedName("basePath")
    val basePath: String,
    @SerializedName("cacheSize")
    val cacheSize: Long,
    @SerializedName("userDataSize")
    val userDataSize: Long
) : MonitorReport() {

    override fun reportType(): Int {
        return 2
    }
}
