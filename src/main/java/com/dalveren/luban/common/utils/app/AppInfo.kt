package com.dalveren.luban.common.utils.app

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import com.dalveren.luban.common.utils.context.AppContextHolder
import java.util.UUID

/**
 * What the monitor knows about the app: package, version and process from the system, and the
 * user, device and RN bundle state that the host hands in through [info].
 */
object AppInfo {

    /** The host's view of who uses the app; set at start, null until then. */
    interface Identity {
        val deviceId: String?
        val userId: String?
        val deSessionId: String?
        val deAppId: Int
        fun getRnBundleCount(): Int
        fun getRnBundleVersion(): String?
    }

    @JvmStatic
    @Volatile
    var info: Identity? = null

    /** Key of this app at the portal; set by the host at start. */
    @JvmStatic
    @Volatile
    var appKey: String? = null

    /** A new session starts at launch and after a long stay in the background. */
    @JvmStatic
    @Volatile
    var sessionId: String = UUID.randomUUID().toString()

    const val apmSdkVersion = "1.0"

    private val context: Context?
        get() = AppContextHolder.appContext

    @JvmStatic
    fun getPackageName(): String = context?.packageName ?: ""

    @JvmStatic
    fun getPackageManager(): PackageManager? = context?.packageManager

    @JvmStatic
    fun getApplicationInfo(): ApplicationInfo? = runCatching {
        getPackageManager()?.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
    }.getOrNull() ?: context?.applicationInfo

    @JvmStatic
    fun getPackageInfo(): PackageInfo? = runCatching {
        getPackageManager()?.getPackageInfo(getPackageName(), 0)
    }.getOrNull()

    @JvmStatic
    fun getVersionName(): String? = getPackageInfo()?.versionName

    @JvmStatic
    fun getActivityManager(): ActivityManager? =
        context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

    /** The name of the process this code runs in, e.g. "com.example:push". */
    @JvmStatic
    fun getProcessName(): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return Application.getProcessName()
        val pid = Process.myPid()
        return getActivityManager()?.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
    }

    @JvmStatic
    fun appName(): String = runCatching {
        getApplicationInfo()?.let { getPackageManager()?.getApplicationLabel(it)?.toString() }
    }.getOrNull() ?: getPackageName()

    val firstInstallTime: Long?
        get() = getPackageInfo()?.firstInstallTime

    val lastUpdateTime: Long?
        get() = getPackageInfo()?.lastUpdateTime
}
