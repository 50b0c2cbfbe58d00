package com.dalveren.app.data.store.setting

import com.dalveren.diskusagemanager.data.Mapping
import com.google.gson.annotations.SerializedName

/**
 * How the disk usage manager cleans up: its storage limits, how often it runs, which cleanup
 * callbacks are switched off and the features' directories it may clean.
 */
data class DiskUsageManagerConfig(
    @SerializedName("debug_mode")
    val debugMode: Boolean = false,
    /** Share (0..1) of the device storage the app may use before cleaning. */
    @SerializedName("max_total_storage_size_by_percentage")
    val maxTotalStorageSizeByPercentage: Double = 0.1,
    /** Bytes the app may use before cleaning. */
    @SerializedName("max_available_storage_size")
    val maxAvailableStorageSize: Long = 300L * 1024 * 1024,
    @SerializedName("minimum_hours_until_next_cleanup")
    val minimumHoursUntilNextCleanup: Long = 24,
    @SerializedName("minimum_hours_until_next_early_cleanup")
    val minimumHoursUntilNextEarlyCleanup: Long = 6,
    @SerializedName("callback_toggle_config")
    val callbackToggleConfig: CallbackToggleConfig = CallbackToggleConfig(),
    @SerializedName("mmkv_optimization_config")
    val mmkvOptimizationConfig: MmkvOptimizationConfig = MmkvOptimizationConfig(),
    @SerializedName("webview_cache_config")
    val webviewCacheConfig: WebviewCacheConfig = WebviewCacheConfig(),
    @SerializedName("remote_cleanup_callback_config")
    val remoteCleanupCallbackConfig: RemoteCleanupCallbackConfig = RemoteCleanupCallbackConfig()
) {
    /** A cleanup callback ("<name> - <class>") switched on or off. */
    data class CallbackToggle(
        @SerializedName("callback_name") val callbackName: String,
        @SerializedName("enabled") val enabled: Boolean
    )

    data class CallbackToggleConfig(
        @SerializedName("toggles") val toggles: List<CallbackToggle> = emptyList()
    )

    data class MmkvOptimizationConfig(
        @SerializedName("mmkv_trim_time_interval_in_hours") val mmkvTrimTimeIntervalInHours: Long = 24,
        /** Bytes an MMKV file may take before the launch trims it. */
        @SerializedName("mmkv_trim_file_size_threshold") val mmkvTrimFileSizeThreshold: Long = 10L * 1024 * 1024
    )

    /** Bytes each WebView folder may take before it is cleaned. */
    data class WebviewCacheConfig(
        @SerializedName("max_app_webview_none_storage_size") val maxAppWebViewNoneStorageSize: Long = 50L * 1024 * 1024,
        @SerializedName("max_app_webview_package_storage_size") val maxAppWebViewPackageStorageSize: Long = 50L * 1024 * 1024,
        @SerializedName("max_cache_webview_storage_size") val maxCacheWebViewStorageSize: Long = 100L * 1024 * 1024
    )

    data class RemoteCleanupCallbackConfig(
        @SerializedName("mappings") val mappings: List<Mapping> = emptyList()
    )
}
