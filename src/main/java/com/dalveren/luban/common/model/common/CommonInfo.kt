/*
 * Takes a one-time snapshot of app, device, network and location state and turns it into a
 * protobuf CommonInfo message. Every property is filled by its initializer when the object is
 * constructed, reading from the injected helpers or from AppInfo and DeviceUtils directly.
 * toPBCommonInfo then logs that snapshot as JSON and copies each field into the generated builder.
 * The values therefore reflect construction time, not the time of the call, so a caller wanting
 * fresh data must build a new instance.
 */
package com.dalveren.luban.common.model.common

import android.net.wifi.WifiManager
import android.provider.Settings
import android.telephony.TelephonyManager
import com.google.gson.annotations.SerializedName
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.common.constant.NetworkConstant
import com.dalveren.luban.common.utils.app.AppInfo
import com.dalveren.luban.common.utils.device.DeviceUtils
import com.dalveren.luban.common.utils.gson.GsonUtils2
import com.dalveren.luban.common.utils.net.NetworkUtils2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class CommonInfo(
    appUtils: AppInfo = AppInfo,
    deviceUtils: DeviceUtils = DeviceUtils(),
    netUtils: NetworkUtils2 = NetworkUtils2,
) {

    /**
     * Makes no new device queries: it serializes the already-captured fields for the log, then
     * passes each one to its matching builder setter. Nullable values such as bundleId, appVersion
     * and carrierProviderCode go to the setters unchanged.
     */
    fun toPBCommonInfo(): DataOuterClass.CommonInfo {
        // Gson writes fields under their @SerializedName keys, so the logged JSON uses the
        // snake_case names. The constructor parameters are not fields and do not appear.
        GsonUtils2.toJson(this).let {
            Logger2.logJson(TAG, it, "collect commonInfo->")
        }

        val builder = DataOuterClass.CommonInfo.newBuilder()
            .setSessionId(sessionId)
            .setDeSessionId(deSessionId)
            .setDeviceId(deviceId)
            .setUserId(userId)
            .setRnBundleCount(rnBundleCount)
            .setRnBundleVersion(rnBundleVersion)
            .setDeAppId(deAppId)
            .setBundleId(bundleId)
            .setAppVersion(appVersion)
            .setApmSdkVersion(apmSdkVersion)
            .setOsVersion(osVersion)
            .setDeviceType(deviceType)
            .setNetworkStatus(networkStatus)
            .setCarrierProviderName(carrierProviderName)
            .setCarrierProviderCode(carrierProviderCode)
            .setTotalStorageSize(totalStorageMB)
            .setScreenWidth(screenWidthPx)
            .setScreenHeight(screenHeightPx)
            .setScreenDensity(screenDensity)
            .setTimezone(timeZone)
            .setOsRegion(region)
            .setTotalMemory(totalMemoryKB)
            .setIsFreshInstall(isFreshInstallation)
            .setIsFirstLaunch(isFirstLaunch)
            .setLatitude(latitude)
            .setLongitude(longitude)
            .setOsType(osType)
            .setAvailableMemory(availableMemorySizeKB)
            .setAvailableStorageSize(availableStorageSizeMB)
            .setCurrentTime(currentTime)
            .setIsSimulator(isEmulator)
            .setScreenBrightness(brightness)
            .setIsRoot(isRoot)
            .setIsVpn(isVpn)
            .setLocalWifiIp(localWifiIp)

        return builder.build()
    }

    companion object {
        private const val TAG: String = "CommonInfo"
    }


    /**
     * Property initializers run once, top to bottom, during construction. The helper parameters
     * are only visible here, in these initializers.
     */
    @SerializedName("session_id")
    var sessionId: String = appUtils.sessionId

    @SerializedName("de_session_id")
    var deSessionId = AppInfo.info?.deSessionId ?: ""

    @SerializedName("device_id")
    var deviceId = AppInfo.info?.deviceId ?: ""

    @SerializedName("user_id")
    var userId = AppInfo.info?.userId ?: ""

    @SerializedName("rn_bundle_count")
    var rnBundleCount = AppInfo.info?.getRnBundleCount() ?: 0

    @SerializedName("rn_bundle_version")
    var rnBundleVersion = AppInfo.info?.getRnBundleVersion() ?: ""

    @SerializedName("bundle_id")
    var bundleId: String? = appUtils.getPackageName()

    @SerializedName("app_version")
    var appVersion: String? = appUtils.getVersionName()

    @SerializedName("apm_sdk_version")
    var apmSdkVersion = appUtils.apmSdkVersion

    @SerializedName("os_version")
    var osVersion = deviceUtils.osVersion

    @SerializedName("device_type")
    var deviceType = deviceUtils.deviceType

    /**
     * Holds the enum's ordinal, so reordering the enum's constants changes the numbers that get
     * sent.
     */
    @SerializedName("network_status")
    var networkStatus = netUtils.getNetworkStatus().ordinal

    @SerializedName("carrier_provider_name")
    var carrierProviderName = deviceUtils.deviceInfoCollector.getCarrierInfo().carrierName

    /**
     * networkOperator gives the numeric MCC+MNC of the registered network. Any throwable,
     * including a failed cast, is logged and turned into an empty string.
     */
    @SerializedName("carrier_provider_code")
    var carrierProviderCode: String? = try {
        val telephonyManager = deviceUtils.context.getSystemService("phone") as TelephonyManager
        telephonyManager.networkOperator
    } catch (e: Throwable) {
        Logger2.logThrowable("DeviceUtils", e)
        ""
    }

    @SerializedName("total_storage_size")
    var totalStorageMB = deviceUtils.totalStorageMB

    @SerializedName("screen_width")
    var screenWidthPx = deviceUtils.deviceInfoCollector.getScreenInfo().widthPx

    @SerializedName("screen_height")
    var screenHeightPx = deviceUtils.deviceInfoCollector.getScreenInfo().heightPx

    @SerializedName("screen_density")
    var screenDensity = deviceUtils.getDensity()

    @SerializedName("timezone")
    var timeZone = run {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault())
        val currentLocalTime = calendar.time
        val date = SimpleDateFormat("ZZZZZ", Locale.getDefault())
        "GMT" + date.format(currentLocalTime)
    }

    @SerializedName("os_region")
    var region = DeviceUtils.defaultLocale.country

    @SerializedName("total_memory")
    var totalMemoryKB = deviceUtils.totalMemoryKB

    @SerializedName("is_fresh_install")
    var isFreshInstallation = deviceUtils.isFreshInstallation

    @SerializedName("is_first_launch")
    var isFirstLaunch = deviceUtils.isFirstLaunch

    /**
     * Each of these two fields calls getLastLocation separately. A null result gives 0.0 for that
     * coordinate alone.
     */
    @SerializedName("latitude")
    var latitude = deviceUtils.getLastLocation()?.latitude ?: 0.0

    @SerializedName("longitude")
    var longitude = deviceUtils.getLastLocation()?.longitude ?: 0.0

    @SerializedName("os_type")
    var osType = 1

    @SerializedName("available_memory")
    var availableMemorySizeKB = deviceUtils.deviceInfoCollector.getMemoryInfo().availableKb

    @SerializedName("available_storage_size")
    var availableStorageSizeMB = deviceUtils.getTotalStorageMB2()

    @SerializedName("is_simulator")
    var isEmulator = deviceUtils.isEmulator

    @SerializedName("de_app_id")
    var deAppId = AppInfo.info?.deAppId ?: 0

    /**
     * If the system setting is absent, the default of 125 is used; the integer is widened to
     * Double for the message.
     */
    @SerializedName("screen_brightness")
    var brightness = Settings.System.getInt(deviceUtils.context.contentResolver, "screen_brightness", 125).toDouble()

    @SerializedName("is_root")
    var isRoot = deviceUtils.isRoot

    @SerializedName("is_vpn")
    var isVpn = netUtils.getNetworkStatus() == NetworkConstant.NETWORK_STATUS_VPN

    @SerializedName("local_wifi_ip")
    var localWifiIp = try {
        val wifiManager = deviceUtils.context.applicationContext.getSystemService("wifi") as WifiManager?
        if (wifiManager!!.isWifiEnabled) {
            val wifiInfo = wifiManager.connectionInfo
            val ipAddress = wifiInfo.ipAddress
            // The address is stored little-endian, lowest byte first
            "${ipAddress and 0xff}.${ipAddress shr 8 and 0xff}.${ipAddress shr 16 and 0xff}.${ipAddress shr 24 and 0xff}"
        } else {
            ""
        }
    } catch (e: Throwable) {
        ""
    }

    /**
     * Declared last, so it is read after every other collector has run during construction, not
     * when toPBCommonInfo is called.
     */
    @SerializedName("current_time")
    var currentTime = System.currentTimeMillis()
}
