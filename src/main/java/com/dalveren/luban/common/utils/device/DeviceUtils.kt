/*
 * Gathers device facts from Android build fields, a DeviceInfoCollector, the LocationManager and
 * display metrics. Collector-backed values sit behind LazyValue wrappers that are exposed as
 * delegated properties, and collector failures turn into false or 0. The constructor defaults read
 * AppContextHolder.appContext with !!, so the holder must be set before a DeviceUtils is built
 * with those defaults.
 */
package com.dalveren.luban.common.utils.device

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.libdeviceinfo.DeviceInfoCollector
import com.dalveren.luban.api.nativecrash.NativeCrashModuleApi
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.lazy.LazyValue
import java.util.Locale

class DeviceUtils(
    val deviceInfoCollector: DeviceInfoCollector =
        DeviceInfoCollector(AppContextHolder.appContext!!),
    val context: Context = AppContextHolder.appContext!!,
    val nativeCrashModule: NativeCrashModuleApi? = if (AppContextHolder.debug) {
        ModuleApiRegistry.getInstance(NativeCrashModuleApi::class.java)
            ?: throw RuntimeException(
                "get ${NativeCrashModuleApi::class.java.simpleName} before init, " +
                    "please check your init logic, and ensure deploy by reflect in SpearCollector"
            )
    } else {
        try {
            ModuleApiRegistry.getInstance(NativeCrashModuleApi::class.java)
        } catch (throwable: Throwable) {
            null
        }
    },
) {

    private val osVersionLazy = LazyValue { Build.VERSION.RELEASE }

    private val deviceTypeLazy = LazyValue { Build.BRAND }

    // runCatching maps any collector exception to the default, so false here can mean either a
    // real false or a failed read.
    private val freshInstallLazy = LazyValue {
        runCatching { deviceInfoCollector.fresh }.getOrDefault(false)
    }

    private val firstLaunchLazy = LazyValue {
        runCatching { deviceInfoCollector.firstLaunch }.getOrDefault(false)
    }

    // A failed read yields 0, which callers cannot tell apart from a real zero.
    private val totalMemoryLazy = LazyValue {
        runCatching { deviceInfoCollector.totalMemoryKB }.getOrDefault(0L)
    }

    private val totalStorageLazy = LazyValue {
        runCatching { deviceInfoCollector.totalStorageMB }.getOrDefault(0L)
    }

    private val emulatorLazy = LazyValue {
        runCatching { deviceInfoCollector.isEmulator }.getOrDefault(false)
    }

    private val rootLazy = LazyValue {
        runCatching { deviceInfoCollector.isRooted }.getOrDefault(false)
    }

    val osVersion: String by osVersionLazy
    val deviceType: String by deviceTypeLazy
    val isFreshInstallation: Boolean by freshInstallLazy
    val isFirstLaunch: Boolean by firstLaunchLazy
    val totalMemoryKB: Long by totalMemoryLazy
    val totalStorageMB: Long by totalStorageLazy
    val isEmulator: Boolean by emulatorLazy
    val isRoot: Boolean by rootLazy

    @SuppressLint("MissingPermission")
    fun getLastLocation(): Location? {
        var location: Location?
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        try {
            // The network provider is tried first and needs coarse permission. GPS is the fallback
            // and needs fine permission. For example, if coarse is granted but the network
            // provider is disabled, the result depends on the fine-permission check.
            location = if ((
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                ) == PackageManager.PERMISSION_GRANTED
                ) &&
                lm != null &&
                lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            ) {
                lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            } else if ((
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                ) == PackageManager.PERMISSION_GRANTED
                ) &&
                lm != null &&
                lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
            ) {
                lm.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            } else {
                null
            }
        } catch (throwable: Throwable) {
            Logger2.logThrowable(TAG, throwable)
            location = null
        }
        return location
    }

    // This is read on every call and gives 0.0 when resources or display metrics are unavailable.
    fun getDensity(): Double = context.resources?.displayMetrics?.density?.toDouble() ?: 0.0

    companion object {
        private const val TAG = "DeviceUtils"
        @JvmField
        var cachedOsVersion: String? = null
        @JvmField
        var defaultLocale: Locale = Locale.getDefault()
    }

    // Unlike getDensity, this is computed once at construction.
    val densityDpi: Double = context.resources?.displayMetrics?.densityDpi?.toDouble() ?: 0.0

    fun getTotalMemoryKB2(): Long {
        // Multiplies the cached KB figure by 1024; for example, 2048 gives 2097152. A failed read
        // stays 0.
        return totalMemoryKB * 1024
    }
    fun getTotalStorageMB2(): Long {
        // This runs a fresh collect() on every call and has no runCatching, so collector
        // exceptions reach the caller.
        return deviceInfoCollector.collect().totalStorageMB
    }

}
