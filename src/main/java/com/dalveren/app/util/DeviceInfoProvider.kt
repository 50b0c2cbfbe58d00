package com.dalveren.app.util

import android.content.pm.PackageInfo
import android.os.Build
import com.dalveren.app.application.ShopeeApplication

/**
 * What the app tells servers about itself and the device: the user agent sent with logins and
 * web pages, the app's id and version, and the device's make.
 */
class DeviceInfoProvider private constructor() {

    /** "Android app <package>/<version> (Android <release>; <manufacturer> <model>)". */
    val userAgent: String by lazy {
        "Android app ${getAppId()}/${getAppVersion()} (Android ${Build.VERSION.RELEASE}; ${getDeviceInfo()})"
    }

    fun getAppId(): String = ShopeeApplication.get().packageName

    /** The installed version name, or "" when the package manager doesn't know it. */
    fun getAppVersion(): String = packageInfo()?.versionName ?: ""

    /** The installed version code (the build number), as text; "0" when the package manager doesn't know it. */
    fun getBuildNumber(): String = (packageInfo()?.longVersionCode ?: 0).toString()

    /** Version name and code, as "<name>(<code>)". */
    fun getAppInfo(): String = "${getAppVersion()}(${packageInfo()?.longVersionCode ?: 0})"

    fun getDeviceInfo(): String = "${Build.MANUFACTURER} ${Build.MODEL}"

    private fun packageInfo(): PackageInfo? {
        val app = ShopeeApplication.get()
        return try {
            app.packageManager.getPackageInfo(app.packageName, 0)
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        private val INSTANCE by lazy { DeviceInfoProvider() }

        @JvmStatic
        fun getInstance(): DeviceInfoProvider = INSTANCE

        @JvmStatic
        fun instance(): DeviceInfoProvider = INSTANCE

        @JvmStatic
        fun isXiaomiDevice(): Boolean = "xiaomi".equals(Build.MANUFACTURER, ignoreCase = true)

        @JvmStatic
        fun getCpuCoreCount(): Int = Runtime.getRuntime().availableProcessors()
    }
}
