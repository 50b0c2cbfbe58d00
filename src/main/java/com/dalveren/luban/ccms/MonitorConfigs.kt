/*
 * Holds one shared, changeable set of settings for each monitor, kept as properties of a singleton
 * whose JSON keys are fixed by Gson's @SerializedName. Every nested data class gives each field a
 * default, so Kotlin generates a no-argument constructor, and Gson keeps the default for any key
 * the JSON leaves out. Nested sections such as KoomMonitor's parts work the same way, so a partial
 * JSON object still yields complete config objects. All properties are var, so a whole section can
 * be replaced at runtime; nothing here synchronizes those writes.
 */
package com.dalveren.luban.ccms

import com.google.gson.annotations.SerializedName

/**
 * As a Kotlin object this has a single instance, so every reader shares these settings, and
 * assigning a new section changes it for all of them.
 */
object MonitorConfigs {

    /**
     * When Gson writes a JSON null into a property through reflection, the value becomes null even
     * though the Kotlin type is non-null; the defaults only cover keys that are missing.
     */
    @SerializedName("launch_monitor")
    var launchMonitor = LaunchMonitor()

    @SerializedName("storage_monitor")
    var storageMonitor = StorageMonitor()

    @SerializedName("ui_monitor")
    var uiMonitor = UiMonitor()

    @SerializedName("page_monitor")
    var pageMonitor = PageMonitor()

    @SerializedName("network_monitor")
    var networkMonitor = NetworkMonitor()

    @SerializedName("bugsnag_monitor")
    var bugsnagMonitor = BugsnagMonitor()

    @SerializedName("custom_event_monitor")
    var customEventMonitor = CustomEventMonitor()

    @SerializedName("image_monitor")
    var imageMonitor = ImageMonitor()

    @SerializedName("memory_usage_monitor")
    var memoryUsageMonitor = MemoryUsageMonitor()

    @SerializedName("koom_monitor")
    var koomMonitor = KoomMonitor()

    @SerializedName("tcp_network_monitor")
    var tcpNetworkMonitor = TcpNetworkMonitor()

    @SerializedName("lcp_monitor")
    var lcpMonitor = LcpMonitor()

    @SerializedName("cls_monitor")
    var clsMonitor = ClsMonitor()

    @SerializedName("block_monitor")
    var blockMonitor = BlockMonitor()

    @SerializedName("io_monitor")
    var ioMonitor = IOMonitor()

    /**
     * Its sampleRate defaults to 100; most other sampleRate fields here default to 0, and
     * KoomMonitor.Event's also defaults to 100.
     */
    data class LaunchMonitor(
        @SerializedName("sample_rate")
        var sampleRate: Int = 100
    ) : CcmsApmConfig

    /**
     * monitorPaths reads the monitoring_URLs key as List<Any>, so Gson fills it with its generic
     * types: strings, Doubles for numbers and maps for objects, not PathItem.
     */
    data class StorageMonitor(
        @SerializedName("sample_rate")
        var sampleRate: Int = 0,
        @SerializedName("sample_interval")
        var sampleInterval: Long = 86400000L,
        @SerializedName("monitoring_URLs")
        var monitorPaths: List<Any> = listOf(),
        @SerializedName("monitor_all_folder")
        var monitorAllFolder: Boolean = true,
        @SerializedName("folder_paths")
        var folderPaths: List<PathItem> = listOf(),
        @SerializedName("report_black_list")
        var reportBlackList: List<PathItem> = listOf(),
        @SerializedName("report_max_count")
        var reportMaxCount: Int = 10,
        @SerializedName("report_disk_size_threshold")
        var reportDiskSizeThreshold: Int = 0
    ) : CcmsApmConfig {
        /**
         * Used by both folderPaths and reportBlackList; an entry missing either key gets rootType
         * 0 or path "".
         */
        data class PathItem(
            @SerializedName("root_type")
            var rootType: Int = 0,
            @SerializedName("path")
            var path: String = ""
        )
    }

    /**
     * Three JSON keys differ from the property names: fps_threshold is fpsMinThreshold,
     * fps_collect_interval is fpsCollectInternal and lag_threshold is uiLagThreshold. Properties
     * can be renamed freely, but the annotation strings must match the served JSON.
     */
    data class UiMonitor(
        @SerializedName("sample_rate")
        var sampleRate: Int = 0,
        @SerializedName("fps_threshold")
        var fpsMinThreshold: Int = 60,
        @SerializedName("fps_collect_interval")
        var fpsCollectInternal: Long = 5000L,
        @SerializedName("lag_threshold")
        var uiLagThreshold: Long = 1000L,
    ) : CcmsApmConfig

    /**
     * The screenshot_* keys map to detection* properties, and screenshot_rate_threshold and
     * image_detection_config map to nested objects that get their own defaults when absent.
     */
    data class PageMonitor(
        @SerializedName("sample_rate")
        var sampleRate: Int = 0,
        @SerializedName("screenshot_time_interval")
        var detectionTimeInterval: Long = 1000,
        @SerializedName("screenshot_try_count")
        var detectionTryCount: Int = 10,
        @SerializedName("screenshot_rate_threshold")
        var screenshotThreshold: ScreenshotThreshold = ScreenshotThreshold(),
        @SerializedName("image_detection_config")
        var screenshotDetectionConfig: ScreenShotDetectionConfig = ScreenShotDetectionConfig()
    ) : CcmsApmConfig {
        /**
         * defaultThreshold is 0.8 and specific is empty unless the JSON lists per-page entries.
         */
        data class ScreenshotThreshold(
            @SerializedName("default")
            var defaultThreshold: Double = 0.8,
            @SerializedName("specific")
            var specific: List<ScreenshotThresholdSpecific> = listOf()
        )

        /**
         * pageId is the only nullable field in this file, so an entry without page_id keeps null
         * rather than an empty string.
         */
        data class ScreenshotThresholdSpecific(
            @SerializedName("page_id")
            var pageId: String? = null,
            @SerializedName("rate")
            var rate: Double = 0.8
        )

        /**
         * The main_color_ratio key maps to mainColorRatioThreshold; the width and height segment
         * counts both default to 3.
         */
        data class ScreenShotDetectionConfig(
            @SerializedName("deviation")
            var deviation: Int = 0,
            @SerializedName("mini_valid_count")
            var miniValidCount: Int = 1,
            @SerializedName("main_color_ratio")
            var mainColorRatioThreshold: Double = 0.8,
            @SerializedName("width_seg_count")
            var widthSegCount: Int = 3,
            @SerializedName("height_seg_count")
            var heightSegCount: Int = 3
        )
    }

    data class NetworkMonitor(
        @SerializedName("sample_rate")
        var sampleRate: Int = 0
    ) : CcmsApmConfig

    /**
     * Each crash kind has its own rate key, and all of them default to 0 when the bugsnag_monitor
     * section omits them.
     */
    data class BugsnagMonitor(
        @SerializedName("java_sample_rate")
        var javaSampleRate: Int = 0,
        @SerializedName("native_sample_rate")
        var nativeSampleRate: Int = 0,
        @SerializedName("anr_sample_rate")
        var anrSampleRate: Int = 0,
        @SerializedName("rn_sample_rate")
        var rnSampleRate: Int = 0,
        @SerializedName("non_fatal_rate")
        var nonFatalRate: Int = 0
    ) : CcmsApmConfig

    /**
     * Entries keep the JSON order, and since this is a List, a repeated event_type stays as
     * separate entries.
     */
    data class CustomEventMonitor(
        @SerializedName("sample_rate_list")
        var sampleRates: List<EventTypeRate> = listOf()
    ) : CcmsApmConfig {
        data class EventTypeRate(
            @SerializedName("event_type")
            var eventType: Int = 0,
            @SerializedName("sample_rate")
            var sampleRate: Int = 0
        )
    }

    data class ImageMonitor(
        @SerializedName("sample_rate")
        var sampleRate: Int = 0
    ) : CcmsApmConfig

    /**
     * With the defaults, reportInterval is 60000 and sampleInterval is 1000, which is 60 times the
     * sample interval.
     */
    data class MemoryUsageMonitor(
        @SerializedName("sample_interval")
        var sampleInterval: Long = 1000,
        @SerializedName("report_interval")
        var reportInterval: Long = 60000,
        @SerializedName("sample_rate")
        var sampleRate: Int = 0
    ) : CcmsApmConfig

    /**
     * Groups five sub-sections, each built from its own defaults, so a koom_monitor object that
     * carries only "dump" still has a full Leak, Celling, Upload and Event.
     */
    data class KoomMonitor(
        @SerializedName("leak")
        var leak: Leak = Leak(),
        @SerializedName("celling")
        var celling: Celling = Celling(),
        @SerializedName("dump")
        var dump: Dump = Dump(),
        @SerializedName("upload")
        var upload: Upload = Upload(),
        @SerializedName("event")
        var event: Event = Event()
    ) : CcmsApmConfig {
        data class Leak(
            @SerializedName("max_detected_count")
            var maxDetectedCount: Int = 5,
            @SerializedName("sample_interval")
            var sampleInterval: Long = 5000
        )

        /**
         * The *_max_over_threshold_count keys map to properties spelled *MaxOvertThresholdCount.
         * Ratio fields are Float and deltas are Long, so Gson reads JSON decimals and large
         * integers into those types.
         */
        data class Celling(
            @SerializedName("sample_interval")
            var sampleInterval: Long = 5000,
            @SerializedName("heap_max_ratio_threshold")
            var heapMaxRatioThreshold: Float = 0.95f,
            @SerializedName("heap_max_delta_threshold")
            var heapMaxDeltaThreshold: Long = 512000,
            @SerializedName("fd_threshold")
            var fdThreshold: Int = 10000,
            @SerializedName("fd_max_over_threshold_count")
            var fdMaxOvertThresholdCount: Int = 1,
            @SerializedName("heap_ratio_threshold")
            var heapRatioThreshold: Float = 0.85f,
            @SerializedName("heap_max_over_threshold_count")
            var heapMaxOvertThresholdCount: Int = 2,
            @SerializedName("device_available_memory_ratio_threshold")
            var deviceAvailableMemoryRatioThreshold: Float = 0.05f,
            @SerializedName("thread_threshold")
            var threadThreshold: Int = 1024,
            @SerializedName("thread_max_over_threshold_count")
            var threadMaxOvertThresholdCount: Int = 1,
            @SerializedName("vm_rate_threshold")
            var vmRateThreshold: Float = 0.9f,
            @SerializedName("vm_max_over_threshold_count")
            var vmMaxOvertThresholdCount: Int = 1
        )

        /**
         * The JSON key is dump_peroid_per_version, and it maps to dumpPeriodPerVersion; the key
         * string must stay as written to match the served config.
         */
        data class Dump(
            @SerializedName("dump_on")
            var dumpOn: Boolean = false,
            @SerializedName("sample_rate")
            var sampleRate: Int = 0,
            @SerializedName("sample_interval")
            var sampleInterval: Long = 5000,
            @SerializedName("dump_peroid_per_version")
            var dumpPeriodPerVersion: Long = 1296000000,
            @SerializedName("dump_max_count_per_version")
            var dumpMaxCountPerVersion: Int = 3
        )

        /**
         * The upload_file_size key maps to uploadFileMaxSize, which defaults to 100, and
         * uploadOnlyWifi defaults to true.
         */
        data class Upload(
            @SerializedName("upload_only_wifi")
            var uploadOnlyWifi: Boolean = true,
            @SerializedName("upload_retry_interval")
            var uploadRetryInterval: Long = 300000,
            @SerializedName("max_local_save_interval")
            var maxLocalSaveInterval: Long = 604800000,
            @SerializedName("upload_file_size")
            var uploadFileMaxSize: Long = 100
        )

        data class Event(
            @SerializedName("sample_rate")
            var sampleRate: Int = 100
        )
    }

    data class TcpNetworkMonitor(
        @SerializedName("sample_rate")
        var sampleRate: Int = 0
    ) : CcmsApmConfig

    data class LcpMonitor(
        @SerializedName("sample_rate")
        var sampleRate: Int = 0
    ) : CcmsApmConfig

    data class ClsMonitor(
        @SerializedName("sample_rate")
        var sampleRate: Int = 0
    ) : CcmsApmConfig

    /**
     * It uses the same lag_threshold key as UiMonitor, but each value is read from its own
     * section, so the two can differ.
     */
    data class BlockMonitor(
        @SerializedName("sample_rate")
        var sampleRate: Int = 0,
        @SerializedName("lag_threshold")
        var uiLagThreshold: Long = 1000,
    ) : CcmsApmConfig

    /**
     * monitoring_URLs is typed List<String> here, unlike StorageMonitor's List<Any>, so each
     * section's entries come back with a different element type.
     */
    data class IOMonitor(
        @SerializedName("sample_rate")
        var sampleRate: Int = 0,
        @SerializedName("monitoring_URLs")
        var monitorPaths: List<String> = listOf(),
        @SerializedName("monitor_external_folder")
        var monitorExternalFolder: Boolean = true,
    ) : CcmsApmConfig
}
