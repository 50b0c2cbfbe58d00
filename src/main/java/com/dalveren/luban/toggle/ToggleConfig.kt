package com.dalveren.luban.toggle

/**
 * The monitors' on/off switches, written by [ToggleData.apply]. A monitor runs only while the APM
 * switch and its own switch are both on.
 */
object ToggleConfig {
    @JvmField var apmOn = false
    @JvmField var fpsMonitorOn = false
    @JvmField var storageMonitorOn = false
    @JvmField var launchMonitorOn = false
    @JvmField var pageLoadingMonitorOn = false
    @JvmField var pageMonitorNewDetectionAlgorithm = false
    @JvmField var networkMonitorOn = false
    @JvmField var tcpNetworkMonitorOn = false
    @JvmField var customMonitorOn = false
    @JvmField var javaCrashOn = false
    @JvmField var nativeCrashOn = false
    @JvmField var anrOn = false
    @JvmField var rnErrorOn = false
    @JvmField var nonFatalOn = false
    @JvmField var imageMonitorOn = false
    @JvmField var memoryUsageMonitorOn = false
    @JvmField var blockOn = false
    @JvmField var lcpOn = false
    @JvmField var clsOn = false
    @JvmField var ioOn = false
    @JvmField var koomDetectMonitorOn = false

    val enabled get() = apmOn
    val fpsEnabled get() = apmOn && fpsMonitorOn
    val storageEnabled get() = apmOn && storageMonitorOn
    val networkEnabled get() = apmOn && networkMonitorOn
    val tcpEnabled get() = apmOn && tcpNetworkMonitorOn
    val javaCrashEnabled get() = apmOn && javaCrashOn
    val nativeCrashEnabled get() = apmOn && nativeCrashOn
    val ANR get() = apmOn && anrOn
    val rnCrashEnable get() = apmOn && rnErrorOn
    val nonFatalEnabled get() = apmOn && nonFatalOn
    val imageEnabled get() = apmOn && imageMonitorOn
    val memoryEnabled get() = apmOn && memoryUsageMonitorOn
    val lcpEnabled get() = apmOn && lcpOn
    val clsEnabled get() = apmOn && clsOn
    val IO get() = apmOn && ioOn
    val koomEnabled get() = apmOn && koomDetectMonitorOn
    val koomToggle get() = koomEnabled
}
