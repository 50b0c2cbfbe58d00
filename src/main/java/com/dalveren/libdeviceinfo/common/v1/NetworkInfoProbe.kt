package com.dalveren.libdeviceinfo.common.v1

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager

/**
 * Tells the kind of network the device is on: "WIFI", or the mobile generation ("2G" to "5G");
 * "" when it is offline or the kind isn't known.
 */
class NetworkInfoProbe(private val context: Context) {
    class NetworkInfo(val networkType: String)

    @Suppress("DEPRECATION")
    fun networkInfo(): NetworkInfo {
        val type = try {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val active = manager?.activeNetworkInfo
            when {
                active == null || !active.isConnected -> ""
                active.type == ConnectivityManager.TYPE_WIFI -> "WIFI"
                active.type == ConnectivityManager.TYPE_MOBILE -> generation(active.subtype)
                else -> ""
            }
        } catch (e: SecurityException) {
            ""
        }
        return NetworkInfo(type)
    }

    private fun generation(subtype: Int): String = when (subtype) {
        TelephonyManager.NETWORK_TYPE_GPRS,
        TelephonyManager.NETWORK_TYPE_EDGE,
        TelephonyManager.NETWORK_TYPE_CDMA,
        TelephonyManager.NETWORK_TYPE_1xRTT,
        TelephonyManager.NETWORK_TYPE_IDEN -> "2G"
        TelephonyManager.NETWORK_TYPE_UMTS,
        TelephonyManager.NETWORK_TYPE_EVDO_0,
        TelephonyManager.NETWORK_TYPE_EVDO_A,
        TelephonyManager.NETWORK_TYPE_EVDO_B,
        TelephonyManager.NETWORK_TYPE_HSDPA,
        TelephonyManager.NETWORK_TYPE_HSUPA,
        TelephonyManager.NETWORK_TYPE_HSPA,
        TelephonyManager.NETWORK_TYPE_EHRPD,
        TelephonyManager.NETWORK_TYPE_HSPAP -> "3G"
        TelephonyManager.NETWORK_TYPE_LTE -> "4G"
        TelephonyManager.NETWORK_TYPE_NR -> "5G"
        else -> ""
    }
}
