package com.dalveren.addon.networkinfo.impl.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager

class NetworkInfoUtilsImpl : NetworkInfoUtils {
    override fun getNetworkType(context: Context?): Int {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return 0
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return 0
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 1
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 2
            else -> 3
        }
    }

    override fun getCellularType(context: Context?): String {
        val manager = context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            ?: return "NETWORK_TYPE_UNKNOWN"
        val type = try {
            manager.dataNetworkType
        } catch (e: SecurityException) {
            TelephonyManager.NETWORK_TYPE_UNKNOWN
        }
        return when (type) {
            TelephonyManager.NETWORK_TYPE_GPRS -> "NETWORK_TYPE_GPRS"
            TelephonyManager.NETWORK_TYPE_EDGE -> "NETWORK_TYPE_EDGE"
            TelephonyManager.NETWORK_TYPE_UMTS -> "NETWORK_TYPE_UMTS"
            TelephonyManager.NETWORK_TYPE_HSDPA -> "NETWORK_TYPE_HSDPA"
            TelephonyManager.NETWORK_TYPE_HSPA -> "NETWORK_TYPE_HSPA"
            TelephonyManager.NETWORK_TYPE_HSPAP -> "NETWORK_TYPE_HSPAP"
            TelephonyManager.NETWORK_TYPE_LTE -> "NETWORK_TYPE_LTE"
            TelephonyManager.NETWORK_TYPE_NR -> "NETWORK_TYPE_NR"
            else -> "NETWORK_TYPE_UNKNOWN"
        }
    }
}
