package com.dalveren.shopeetracker.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.dalveren.shopeetracker.ShopeeTracker

/**
 * The device's connection as the events report it.
 */
object NetworkUtils {

    @JvmStatic
    fun isWiFiNetwork(): Boolean {
        val context = ShopeeTracker.getContextOrNull() ?: return false
        return getNetWorkStatus(context) == "wifi"
    }

    /** "wifi", "cellular", "other" or "none". */
    @JvmStatic
    fun getNetWorkStatus(context: Context?): String {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return "none"
        return try {
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return "none"
            when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
                else -> "other"
            }
        } catch (e: SecurityException) {
            "none"
        }
    }
}
