package com.dalveren.libdeviceinfo

import android.content.Context
import android.provider.Settings
import com.dalveren.libdeviceinfo.app.MemoryInfo2
import com.dalveren.libdeviceinfo.common.v1.DeviceBuildInfo
import com.dalveren.libdeviceinfo.common.v1.DeviceRuntimeInfo
import com.dalveren.libdeviceinfo.common.v1.NetworkInfoProbe
import com.dalveren.libdeviceinfo.emulator.EmulatorDetector

/**
 * The device facts the APM and the app read: install state, memory, storage, screen, carrier,
 * emulator and root checks, read from the v1 probes.
 */
class DeviceInfoCollector(private val context: Context) {

    class Snapshot(val totalMemoryKB: Long, val totalStorageMB: Long)

    class CarrierInfo(val carrierName: String)

    class ScreenInfo(val widthPx: Int, val heightPx: Int)

    class MemoryInfo(val availableKb: Long)

    /** True when this install was never updated (first install time equals last update time). */
    val fresh: Boolean
        get() {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            return info.firstInstallTime == info.lastUpdateTime
        }

    /** True on the first launch after install: the first read records the launch. */
    val firstLaunch: Boolean by lazy {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val first = !prefs.getBoolean(KEY_LAUNCHED, false)
        if (first) {
            prefs.edit().putBoolean(KEY_LAUNCHED, true).apply()
        }
        first
    }

    val totalMemoryKB: Long get() = collect().totalMemoryKB

    val totalStorageMB: Long get() = collect().totalStorageMB

    val isEmulator: Boolean get() = EmulatorDetector.isEmulator(context)

    /** Whether USB debugging is switched on. */
    class Status(val isDebugDevice: Boolean)

    fun collectStatus(): Status =
        Status(Settings.Global.getInt(context.contentResolver, Settings.Global.ADB_ENABLED, 0) == 1)

    val isRooted: Boolean get() = DeviceRuntimeInfo(context).rooted

    fun collect(): Snapshot {
        val build = DeviceBuildInfo(context)
        return Snapshot(build.totalMemoryKb, build.totalStorageMb)
    }

    /** The device's build: maker, model, brand. */
    fun buildInfo(): DeviceBuildInfo = DeviceBuildInfo(context)

    /** Tells the kind of network the device is on. */
    val networkInfoProvider: NetworkInfoProbe = NetworkInfoProbe(context)

    fun getCarrierInfo(): CarrierInfo = CarrierInfo(DeviceRuntimeInfo(context).carrierName)

    fun getScreenInfo(): ScreenInfo {
        val build = DeviceBuildInfo(context)
        return ScreenInfo(build.screenWidth, build.screenHeight)
    }

    fun getMemoryInfo(): MemoryInfo = MemoryInfo(MemoryInfo2().availableMemory)

    companion object {
        private const val PREFS = "device_info_collector"
        private const val KEY_LAUNCHED = "launched"
    }
}
