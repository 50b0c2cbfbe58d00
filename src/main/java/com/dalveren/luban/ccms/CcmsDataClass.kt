/*
 * Holds the monitor settings parsed from a JSON config, one section per monitor keyed by its
 * SerializedName. apply() then publishes every section into the MonitorConfigs holder in a single
 * pass.
 */
package com.dalveren.luban.ccms

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. Gson can then
 * build the object, and a section missing from the JSON keeps its default instance.
 */
data class CcmsDataClass constructor(
    @SerializedName("launch_monitor") private val launchMonitor: MonitorConfigs.LaunchMonitor = MonitorConfigs.LaunchMonitor(),
    @SerializedName("storage_monitor") private val storageMonitor: MonitorConfigs.StorageMonitor = MonitorConfigs.StorageMonitor(),
    @SerializedName("ui_monitor") private val uiMonitor: MonitorConfigs.UiMonitor = MonitorConfigs.UiMonitor(),
    @SerializedName("page_monitor") private val pageMonitor: MonitorConfigs.PageMonitor = MonitorConfigs.PageMonitor(),
    @SerializedName("network_monitor") private val networkMonitor: MonitorConfigs.NetworkMonitor = MonitorConfigs.NetworkMonitor(),
    @SerializedName("bugsnag_monitor") private val bugsnagMonitor: MonitorConfigs.BugsnagMonitor = MonitorConfigs.BugsnagMonitor(),
    @SerializedName("custom_event_monitor") private val customEventMonitor: MonitorConfigs.CustomEventMonitor = MonitorConfigs.CustomEventMonitor(),
    @SerializedName("image_monitor") private val imageMonitor: MonitorConfigs.ImageMonitor = MonitorConfigs.ImageMonitor(),
    @SerializedName("memory_usage_monitor") private val memoryUsageMonitor: MonitorConfigs.MemoryUsageMonitor = MonitorConfigs.MemoryUsageMonitor(),
    @SerializedName("tcp_network_monitor") private val tcpNetworkMonitor: MonitorConfigs.TcpNetworkMonitor = MonitorConfigs.TcpNetworkMonitor(),
    @SerializedName("lcp_monitor") private val lcpMonitor: MonitorConfigs.LcpMonitor = MonitorConfigs.LcpMonitor(),
    @SerializedName("cls_monitor") private val clsMonitor: MonitorConfigs.ClsMonitor = MonitorConfigs.ClsMonitor(),
    @SerializedName("block_monitor") private val blockMonitor: MonitorConfigs.BlockMonitor = MonitorConfigs.BlockMonitor(),
    @SerializedName("io_monitor") private val ioMonitor: MonitorConfigs.IOMonitor = MonitorConfigs.IOMonitor(),
    @SerializedName("koom_monitor") private val koomMonitor: MonitorConfigs.KoomMonitor = MonitorConfigs.KoomMonitor(),
) {
    // Overwrites all 15 MonitorConfigs sections, one assignment at a time. A section absent from
    // the parsed JSON therefore replaces the earlier value with its default instead of leaving
    // that value unchanged.
    fun apply() {
        MonitorConfigs.launchMonitor = launchMonitor
        MonitorConfigs.storageMonitor = storageMonitor
        MonitorConfigs.uiMonitor = uiMonitor
        MonitorConfigs.pageMonitor = pageMonitor
        MonitorConfigs.networkMonitor = networkMonitor
        MonitorConfigs.bugsnagMonitor = bugsnagMonitor
        MonitorConfigs.customEventMonitor = customEventMonitor
        MonitorConfigs.imageMonitor = imageMonitor
        MonitorConfigs.memoryUsageMonitor = memoryUsageMonitor
        MonitorConfigs.tcpNetworkMonitor = tcpNetworkMonitor
        MonitorConfigs.lcpMonitor = lcpMonitor
        MonitorConfigs.clsMonitor = clsMonitor
        MonitorConfigs.blockMonitor = blockMonitor
        MonitorConfigs.ioMonitor = ioMonitor
        MonitorConfigs.koomMonitor = koomMonitor
    }
}
