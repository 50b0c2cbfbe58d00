/*
 * Gathers a snapshot of device, app, location and network properties, packs them into one
 * ClientStats object and sends it as a ClientStatsRequest keyed by the stored client id.
 * sendClientStats does all collection on the calling thread, reading the device store, the
 * injected collector and provider holder, system services and network interfaces, with
 * detectVpnTransport supplying the VPN flag. sendDeviceInfoAsync runs sendClientStats in a
 * GlobalScope coroutine, swallows any exception it throws and suspends until it finishes, logging
 * before and after.
 */
package com.dalveren.app.util

import androidx.core.content.ContextCompat
import android.content.Context
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.AppTools
import com.ixtefen.location.LocationService.LocationPool
import com.dalveren.addon.zenbedex.ProviderHolder
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.network.request.extended.clientstats.ClientStats
import com.dalveren.app.network.request.extended.clientstats.ClientStatsRequest
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.util.zenbedex.FingerprintDelegate
import com.dalveren.libdeviceinfo.DeviceInfoCollector
import com.dalveren.libdeviceinfo.common.v1.DeviceBuildInfo
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Collections
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ClientStatsSyncManager(
    val deviceStore: DeviceStore,
    val collector: DeviceInfoCollector,
    val context: ShopeeApplication,
    val zenbedexAddon: ProviderHolder
) {

    private val deviceInfoProvider: DeviceInfoProvider = DeviceInfoProvider.getInstance()

    /**
     * Builds and sends one stats request; triggerSource is used only in the log line. A null
     * client id is sent as an empty string.
     */
    fun sendClientStats(triggerSource: String) {

        //Prepare the values
        val clientId = deviceStore.clientId ?: ""
        val deviceId = deviceStore.deviceId
        val osVersion = deviceStore.osVersionPref.get()
        val debugEnabled = deviceStore.debugEnabledPref.get()
        val deviceInfo = deviceInfoProvider.getDeviceInfo()
        val isRotEng = collector.isRooted
        val tamperedFingerprint = deviceStore.fingerprint
        val fingerprintTampered = deviceStore.isFingerprintTempered

        // The cached fingerprint is sent only when the store marks the fingerprint as tampered;
        // otherwise an empty string goes out.
        val cachedFingerprint = if (fingerprintTampered) {
            deviceStore.cachedFingerprint
        } else {
            ""
        }

        // These stay 0 when the fine-location permission is not granted, so the server receives
        // zeros rather than a missing field.
        var gpsLocation = 0f
        var latitude = 0.0f
        var nwProviderEnabled = 0
        // 0 is the value of PackageManager.PERMISSION_GRANTED.
        if (ContextCompat.checkSelfPermission(
                this.context,
                "android.permission.ACCESS_FINE_LOCATION"
            ) == 0
        ) {
            // Longitude is stored in gpsLocation and latitude in latitude; with no pooled location
            // both remain 0.
            LocationPool.getInstance().location?.also {
                gpsLocation = it.longitude.toFloat()
                latitude = it.latitude.toFloat()
            }
            // nwProviderEnabled ends as 2 when both the "gps" and "network" providers are enabled,
            // 1 when either is off or the manager is null, and 0 without permission.
            val manager =
                AppTools.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
            nwProviderEnabled = if (manager != null && manager.isProviderEnabled("gps") && manager.isProviderEnabled(
                    "network"
                )
            ) 2 else 1
        }

        val androidVersion: String = "android ${Build.VERSION.RELEASE}"

        val gaid = deviceStore.advertisingId

        val appVersion = DialogUtils.appVersion

        // The tunnel interface usually has no hardware address, so this is often empty; bytes 0x0a
        // and 0xff would give "0a:ff".
        val wifiMacAddress = DeviceBuildInfo(context).wifiMacAddress

        // The VPN's MAC: the hardware address of the tunnel interface, when one is up.
        val vpnMacAddress = NetworkInterface.getByName("tun0")?.hardwareAddress
            ?.joinToString(":") { "%02x".format(it) } ?: ""

        // 1 for a connected wifi network, 2 for a connected mobile network, 0 otherwise
        val wifiNetworkInfo =
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        // Only a connected wifi network yields 1.
        val networkType = if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected &&
            wifiNetworkInfo.type == ConnectivityManager.TYPE_WIFI
        ) {
            1
        } else {
            // This reads the same active network again, so it can yield 2 only when that network
            // is a connected mobile one.
            val mobileNetworkInfo =
                (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
            if (mobileNetworkInfo != null && mobileNetworkInfo.isConnected &&
                mobileNetworkInfo.type == ConnectivityManager.TYPE_MOBILE
            ) 2 else 0
        }

        val activeNetworkInfo =
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        // Subtypes 1 to 15 map to the names of the matching TelephonyManager NETWORK_TYPE
        // constants; any other subtype, or a non-mobile or absent network, gives
        // "NETWORK_TYPE_UNKNOWN".
        val phoneNetworkType = if (activeNetworkInfo != null && activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE) {
            when (activeNetworkInfo.subtype) {
                1 -> "NETWORK_TYPE_GPRS"
                2 -> "NETWORK_TYPE_EDGE"
                3 -> "NETWORK_TYPE_UMTS"
                4 -> "NETWORK_TYPE_CDMA"
                5 -> "NETWORK_TYPE_EVDO_0"
                6 -> "NETWORK_TYPE_EVDO_A"
                7 -> "NETWORK_TYPE_1xRTT"
                8 -> "NETWORK_TYPE_HSDPA"
                9 -> "NETWORK_TYPE_HSUPA"
                10 -> "NETWORK_TYPE_HSPA"
                11 -> "NETWORK_TYPE_IDEN"
                12 -> "NETWORK_TYPE_EVDO_B"
                13 -> "NETWORK_TYPE_LTE"
                14 -> "NETWORK_TYPE_EHRPD"
                15 -> "NETWORK_TYPE_HSPAP"
                else -> "NETWORK_TYPE_UNKNOWN"
            }
        } else {
            "NETWORK_TYPE_UNKNOWN"
        }

        val rnVersionNew = ReactApplication.get().rnVersionNew

        val platform = "android"

        val zenbedexData = zenbedexAddon.provider.getBlackbox()

        val packageName = context.packageName

        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val networkOperatorName = if (telephonyManager != null) {
            try {
                telephonyManager.networkOperatorName
            } catch (e: Exception) {
                ""
            }
        } else {
            ""
        }

        // Checking the Details of the Local Device Settings
        val isVpnOrProxy = detectVpnTransport(context) == 1

        val fingerprint = FingerprintDelegate.getFingerprint(ShopeeApplication.get())

        // Field order here carries no meaning; networkType is sent as its string form, "0", "1" or
        // "2", and the vpnOrProxy flag is false for the unknown results -1 and -2 as well as for
        // 0.
        val clientStats = ClientStats(
            deviceId = deviceId,
            osVersion = osVersion,
            pid = 626,
            debugEnabled = debugEnabled,
            deviceInfo = deviceInfo,
            isRootedEnv = isRotEng,
            tamperedFingerprint = tamperedFingerprint,
            fingerprintTampered = fingerprintTampered,
            cachedFingerprint = cachedFingerprint,
            gpsLocation = gpsLocation,
            latitude = latitude,
            nwProviderEnabled = nwProviderEnabled,
            phoneType = 4,
            hardMode = "2201",
            androidVersion = androidVersion,
            gaid = gaid,
            appVersion = appVersion,
            wifiMacAddress = wifiMacAddress,
            deviceIdV2 = vpnMacAddress,
            networkType = networkType.toString(),
            phoneNetworkType = phoneNetworkType,
            rnVersion = rnVersionNew.toInt(),
            platform = platform,
            zenbedexData = zenbedexData,
            packageName = packageName,
            vpnOrProxy = isVpnOrProxy,
            networkOperatorName = networkOperatorName,
            fingerprint = fingerprint
        )
        val request = ClientStatsRequest(clientId, clientStats)
        // Sending happens before logging, so an exception from send skips the log line.
        request.send()

        AppLogger.info("CMD_CLIENT_STATS : triggered when %s\n-- Request clientId : %s\n-- ClientInfo : %s",triggerSource, clientId, clientStats.toString())
    }

    /**
     * Suspends the caller until the send finishes; the launched coroutine runs on the default
     * dispatcher, not the caller's.
     */
    suspend fun sendDeviceInfoAsync(triggerSource: String) {
        AppLogger.info("CMD_CLIENT_STATS : triggered for %s -- Start", triggerSource)
        val job = GlobalScope.launch {
            // Exceptions are caught inside the coroutine so they neither crash the global scope
            // nor reach the caller, and the "End" log still prints.
            try {
                sendClientStats(triggerSource)
            } catch (ignore: Exception) {
            }
        }
        // Joining makes the "End" log appear only after sendClientStats has returned or failed.
        job.join()
        AppLogger.info("CMD_CLIENT_STATS : triggered for %s -- End", triggerSource)
    }

    /**
     * Returns 1 when the active network uses a VPN transport, 0 when it does not, -1 when nothing
     * could be determined and -2 when reading capabilities was refused on API 30 or later.
     */
    private fun detectVpnTransport(context: ShopeeApplication): Int {
        var vpnOrProxy = -1
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val connectivityManager = context.getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager?
            if (connectivityManager != null) {
                // Stays null after any exception, so the earlier result code is kept instead of
                // being overwritten below.
                var capabilities: NetworkCapabilities? = null
                try {
                    capabilities =
                        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                } catch (se: SecurityException) {
                    // Below API 30 a SecurityException leaves the result at -1.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        vpnOrProxy = -2;
                    }
                } catch (e: Exception) {
                    vpnOrProxy = -1
                }
                if (capabilities != null) {
                    vpnOrProxy = if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        1
                    } else {
                        0
                    }
                }
            }
        } else {
            // Before API 23, any up interface whose name contains "tun", "ppp" or "pptp" counts as
            // a VPN; the first match stops the scan.
            try {
                val interfaces = NetworkInterface.getNetworkInterfaces()
                var vpnFound = false
                for (ni in Collections.list(interfaces)) {
                    if (!ni.isUp) continue
                    val niName = ni.name
                    if (niName != null &&
                        (niName.contains("tun") || niName.contains("ppp") || niName.contains("pptp"))) {
                        vpnFound = true
                        break
                    }
                }
                vpnOrProxy = if (vpnFound) 1 else 0
            } catch (e: SocketException) {
                // A SocketException leaves the result at -1.
                e.printStackTrace()
            }
        }
        return vpnOrProxy
    }

}
