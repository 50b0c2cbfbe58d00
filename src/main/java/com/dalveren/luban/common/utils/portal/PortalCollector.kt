/*
 * Builds the parts of an error report as PortalInfo models: app and device details, user, session,
 * event, system status, thread stacks, exception chains, the main thread's stack and breadcrumbs.
 * Each function stands alone and reads global state from helpers such as AppInfo, DeviceUtils,
 * AppForegroundMgr and PortalSession when it is called, so its values reflect the moment of the
 * call. Three functions touch shared state: createAppInfo writes DeviceUtils.cachedOsVersion,
 * getSessionInfo changes the counters on PortalSession.portalInfo, and getBreadcrumbs copies under
 * BreadcrumbStore.lock. The JvmName makes these functions static methods of a PortalCollector
 * class when called from Java.
 */
@file:JvmName("PortalCollector")

package com.dalveren.luban.common.utils.portal

import com.dalveren.feeds.mediapick.registerReceiverSafe

import android.app.ActivityManager
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.os.BatteryManager
import android.os.Build
import android.os.Looper
import android.os.SystemClock
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.common.foreground.AppForegroundMgr
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.page.PageInfo
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.session.PortalSession
import com.dalveren.luban.common.utils.app.AppInfo
import com.dalveren.luban.common.utils.breadcrumbs.BreadcrumbStore
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.date.PortalDateFormatter
import com.dalveren.luban.common.utils.device.DeviceUtils
import com.dalveren.luban.common.utils.launch.LaunchTimeProvider
import com.dalveren.luban.common.utils.net.NetworkUtils2
import com.dalveren.luban.common.utils.page.PageTracker
import com.dalveren.luban.common.utils.stacktrace.StacktraceConverter
import com.dalveren.luban.common.utils.stacktrace.ThreadIdComparator
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Date

fun getAppPackageName(): String = AppInfo.getPackageName()

fun createAppInfo(): PortalInfo.AppInfo {
    // The ABI is resolved in order: the cached value, then the native module's architecture, then
    // the getprop output. A cached or native value equal to "unknown" is skipped. Whichever value
    // wins is written back to the cache, so later calls stop at the first step.
    val abi = DeviceUtils().let {
        DeviceUtils.cachedOsVersion?.takeUnless { cached -> cached == "unknown" }
            ?: (it.nativeCrashModule?.getBinaryArch()?.takeUnless { arch -> arch == "unknown" }?.also { arch ->
                Logger2.logInfo("DeviceUtils", "getCpuAbi " + arch + " from native")
            } ?: run {
                // Falls back to ARM32 when the system property cannot be read or matched
                var cpuAbi = "ARM32"
                var reader: BufferedReader? = null
                try {
                    // Reads the primary ABI system property through a shell process, then reads
                    // only the first line of its output.
                    val process = Runtime.getRuntime().exec("getprop ro.product.cpu.abi")
                    reader = BufferedReader(InputStreamReader(process.inputStream))
                    // If readLine returns null, the contains call throws inside the try, the catch
                    // ignores it, and the ARM32 default is kept.
                    val line = reader.readLine()
                    // x86_64 is checked before x86 because "x86_64" also contains "x86". For
                    // example, a line of "arm64-v8a" gives ARM64, while "armeabi-v7a" keeps ARM32.
                    if (line.contains("x86_64")) {
                        cpuAbi = "X86_64"
                    } else if (line.contains("x86")) {
                        cpuAbi = "X86"
                    } else if (!line.contains("armeabi-v7a") && line.contains("arm64-v8a")) {
                        cpuAbi = "ARM64"
                    }
                } catch (e: Throwable) {
                } finally {
                    // Closes the reader on every path, including when the exec call or the read
                    // fails.
                    reader?.close()
                }
                cpuAbi
            }).also { resolved ->
                DeviceUtils.cachedOsVersion = resolved
            }
    }

    return PortalInfo.AppInfo().apply {
        cpuAbi = abi
        processName = AppInfo.getProcessName()
        // Without the meta-data entry, a fixed placeholder string is reported instead of null.
        buildUuid = AppInfo.getApplicationInfo()?.metaData?.getString("com.dalveren.luban.BUILD_UUID")
            ?: "debug env, server did not let me upload null"
        // A missing ApplicationInfo counts as production; otherwise the debuggable flag picks
        // "development".
        environment = if (AppInfo.getApplicationInfo() != null) if (AppInfo.getApplicationInfo()!!.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) "development" else "production" else "production"
        platform = "android"
        versionName = AppInfo.getVersionName()
        versionCode = AppInfo.getPackageInfo()?.versionCode
        // Time elapsed since LaunchTimeProvider's start mark, measured on the uptime clock.
        durationSinceLaunch = SystemClock.uptimeMillis() - LaunchTimeProvider.startTimeMillis
        // Reported as 0 when the app is not in the foreground, or when no foreground timestamp has
        // been recorded yet (it is still 0).
        foregroundDuration = if (AppForegroundMgr.isForeground() == true && AppForegroundMgr.lastForegroundTime != 0L) System.currentTimeMillis() - AppForegroundMgr.lastForegroundTime else 0L
        inForeground = AppForegroundMgr.isForeground()
        launchTime = LaunchTimeProvider.launchTime
        // Without a configured region, the third segment of the process name is used
        region = AppInfo.getApplicationInfo()?.metaData?.getString("com.dalveren.luban.REGION")?.takeUnless { it.isEmpty() }
            ?: AppInfo.getProcessName()?.split(".")?.let { if (it.size > 2) it[2] else AppInfo.getProcessName() }
    }
}

fun createCommonInfo(): CommonInfo {
    return CommonInfo()
}

fun createDeviceInfo(): PortalInfo.DeviceInfo {
    val deviceUtils = DeviceUtils()
    val abiList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        Build.SUPPORTED_ABIS.toList()
    } else {
        listOf(Build.CPU_ABI, Build.CPU_ABI2)
    }

    return PortalInfo.DeviceInfo().apply {
        cpuAbis = abiList
        rooted = deviceUtils.isRoot
        // A missing AppInfo.info or deviceId is sent as an empty string, never as null.
        deviceId = AppInfo.info?.deviceId.let { it ?: "" }
        locale = DeviceUtils.defaultLocale.toString()
        manufacturer = Build.MANUFACTURER
        model = Build.MODEL
        osName = "android"
        osVersion = Build.VERSION.RELEASE
        val osInfo = PortalInfo.OsInfo()
        osInfo.apiLevel = Build.VERSION.SDK_INT
        osInfo.buildDisplay = Build.DISPLAY
        osBuild = osInfo
        // Turns megabytes into bytes; for example, 64 MB gives 64 × 1024 × 1024 = 67,108,864.
        totalStorage = deviceUtils.getTotalStorageMB2() * 1024 * 1024
        // Left in the kilobyte unit returned by getTotalMemoryKB2, with no conversion.
        totalMemory = deviceUtils.getTotalMemoryKB2()
        // Available kilobytes times 1024 gives bytes; for example, 2,048 KB gives 2,097,152.
        freeMemory = deviceUtils.deviceInfoCollector.getMemoryInfo().availableKb * 1024
        // Any orientation other than landscape or portrait, or a missing app context, leaves the
        // field null.
        orientation = when (AppContextHolder.appContext?.resources?.configuration?.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> "landscape"
            Configuration.ORIENTATION_PORTRAIT -> "portrait"
            else -> null
        }
        time = PortalDateFormatter.toPortalString(Date())
        // Epoch seconds, while time holds the same moment as formatted text.
        timestamp = System.currentTimeMillis() / 1000
    }
}

fun createPageInfo(): PageInfo {
    return PageInfo()
}

fun createUserInfo(): PortalInfo.UserInfo {
    return PortalInfo.UserInfo().apply {
        // As with deviceId, a missing userId becomes an empty string.
        id = AppInfo.info?.userId.let { it ?: "" }
        email = "team@mail.example"
        name = "reporter"
    }
}

fun getSdkVersion(): String {
    return "1.0"
}

fun getPackagePrefixes(): List<String> {
    // A new one-element list is built on every call, so a caller may change it freely.
    return ArrayList<String>().apply {
        add("com.dalveren")
    }
}

fun getSessionInfo(): PortalInfo.SessionInfo? {
    // Overwrites the counters on the shared session object before returning it, so every call sets
    // one unhandled and zero handled events. When there is no session, the result is null.
    PortalSession.portalInfo?.let {
        it.events?.unhandledCount = 1
        it.events?.handledCount = 0
    }
    return PortalSession.portalInfo
}

/**
 * Only the type is stored; the event is always marked as not unhandled.
 */
fun createEventInfo(type: String, name: String?): PortalInfo.EventInfo {
    return PortalInfo.EventInfo().apply {
        this.type = type
        unhandled = false
    }
}

fun getAllThreadStacks(exception: Throwable?): List<PortalInfo.ThreadInfo> {
    val currentThread = Thread.currentThread()
    // Takes a mutable copy of the current snapshot of all threads, so the entries added below do
    // not affect the JVM's map.
    val allStackTraces = Thread.getAllStackTraces().toMutableMap()
    if (!allStackTraces.containsKey(currentThread)) {
        allStackTraces[currentThread] = currentThread.stackTrace
    }
    // When an exception is given, its stack trace replaces the live trace for the calling thread,
    // which is the thread that gets flagged as crashed.
    if (exception != null) {
        allStackTraces[currentThread] = exception.stackTrace
    }
    val crashThreadId = currentThread.id
    // Threads are ordered by ThreadIdComparator; entries whose trace is null are dropped by
    // mapNotNull.
    return allStackTraces.keys.sortedWith(ThreadIdComparator())
        .mapNotNull { unixThread ->
            allStackTraces[unixThread]?.let {
                PortalInfo.ThreadInfo().apply {
                    crashed = unixThread.id == crashThreadId
                    id = unixThread.id
                    name = unixThread.name
                    type = "android"
                    stacktrace = StacktraceConverter.buildStacktraceElements(it)
                }
            }
        }.toList()
}

fun createSystemInfo(): PortalInfo.SystemInfo {
    val deviceUtils = DeviceUtils()
    return PortalInfo.SystemInfo().apply {
        memoryInfo = PortalInfo.MemoryInfo().apply {
            usedMemory = deviceUtils.getTotalMemoryKB2() - deviceUtils.deviceInfoCollector.getMemoryInfo().availableKb * 1024
            foregroundPage = PageTracker.foregroundPageInfo
            // Null when either the PackageManager or the ApplicationInfo is unavailable.
            appName = AppInfo.getPackageManager()?.let { pm -> AppInfo.getApplicationInfo()?.let { app -> pm.getApplicationLabel(app).toString() } }.let { it }
            lowMemory = AppInfo.getActivityManager()?.let { manager -> ActivityManager.MemoryInfo().also { manager.getMemoryInfo(it) }.lowMemory }.let { it } ?: false
            // isBackgroundRestricted exists only from API 28 (P), so older devices report false.
            backgroundRestricted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) AppInfo.getActivityManager()?.isBackgroundRestricted.let { it } ?: false else false
        }
        deviceStatus = PortalInfo.DeviceStatusInfo().apply {
            val statusUtils = DeviceUtils()
            // Location counts as allowed only when a last known location can be read.
            locationStatus = if (statusUtils.getLastLocation() != null) "allowed" else "disallowed"
            emulator = statusUtils.isEmulator
            // Maps the network type by its enum ordinal, so the labels depend on the order of the
            // enum's constants. Any ordinal above 8 throws.
            networkType = when (NetworkUtils2.getNetworkType().ordinal) {
                0 -> "none"
                1 -> "data"
                2 -> "wifi"
                3 -> "vpn"
                4 -> "unknown"
                5 -> "2g"
                6 -> "3g"
                7 -> "4g"
                8 -> "5g"
                else -> throw NoWhenBranchMatchedException()
            }
            // Reads the battery-changed intent and treats a status of either charging or full as
            // charging; a null intent gives false.
            charging = statusUtils.context.registerReceiverSafe(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))?.let { intent ->
                val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
                status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
            } ?: false
            // The battery-changed intent is requested a second time here, separately from the
            // charging check above.
            batteryLevel = statusUtils.context.registerReceiverSafe(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))?.let { intent: Intent? ->
                val level = intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                val scale = intent?.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                // When both extras are missing, the level is 0.0. Otherwise the level is the
                // ratio; for example, level 50 over scale 100 gives 0.5.
                if (level == -1 && scale == -1) return@let 0.0
                level?.let { l -> scale?.let { s -> l / s.toDouble() } } ?: 0.0
            } ?: 0.0
            density = statusUtils.getDensity()
            dpi = statusUtils.densityDpi
            // Formatted as width x height in pixels, for example "1080x2400".
            screenResolution = statusUtils.deviceInfoCollector.getScreenInfo().widthPx.toString() + "x" + statusUtils.deviceInfoCollector.getScreenInfo().heightPx.toString()
            brand = Build.BRAND
        }
    }
}

fun buildExceptionStacks(exception: Throwable): List<PortalInfo.ExceptionInfo> {
    // Walks the cause chain from the outermost throwable inward. add returns false for a throwable
    // already seen, which ends a cycle; for example, A caused by B caused by A yields [A, B]. The
    // LinkedHashSet keeps that order in the result.
    return LinkedHashSet<Throwable>().apply {
        var e: Throwable? = exception
        while (e != null && add(e)) {
            e = e.cause
        }
    }.toList().map { Pair(it.stackTrace ?: arrayOf(), it) }
        .map { (trace, th) ->
            PortalInfo.ExceptionInfo().apply {
                errorClass = th.javaClass.name
                message = th.localizedMessage
                type = "android"
                stacktrace = StacktraceConverter.buildStacktraceElements(trace)
            }
        }
}

/**
 * Always returns a single entry: the main looper thread's current stack, labelled with the error
 * class "Block".
 */
fun getMainThreadStack(): List<PortalInfo.ExceptionInfo> {
    return ArrayList<PortalInfo.ExceptionInfo>().apply {
        val main = Looper.getMainLooper().thread
        val mainTrace = main.stackTrace
        add(PortalInfo.ExceptionInfo().apply {
            errorClass = "Block"
            type = "android"
            stacktrace = StacktraceConverter.buildStacktraceElements(mainTrace)
        })
    }
}

fun getBreadcrumbs(): List<PortalInfo.Breadcrumb> {
    // Copies the list while holding the store's lock, so callers get a fixed snapshot even while
    // breadcrumbs are added under the same lock.
    synchronized(BreadcrumbStore.lock) {
        return BreadcrumbStore.breadcrumbs.toList()
    }
}
