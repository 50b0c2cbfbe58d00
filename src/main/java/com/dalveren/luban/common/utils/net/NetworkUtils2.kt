package com.dalveren.luban.common.utils.net

import android.content.Context
import android.telephony.TelephonyManager
import com.dalveren.luban.common.constant.NetworkConstant
import com.dalveren.luban.common.reporter.ReportResult
import com.dalveren.luban.common.utils.context.AppContextHolder
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The device's network as the monitors see it, handed on to the tasks that listen for changes.
 */
object NetworkUtils2 : NetworkChangeListener {
    private val listeners: MutableSet<NetworkChangeListener> = CopyOnWriteArraySet()
    private val monitor: NetworkMonitor by lazy { NetworkMonitorImpl(this) }

    fun getListeners(): MutableSet<NetworkChangeListener> = listeners

    /** Wifi, VPN, data, none or unknown. */
    fun getNetworkStatus(): NetworkConstant = monitor.networkStatus

    /** As [getNetworkStatus], with a cellular network told by its generation. */
    fun getNetworkType(): NetworkConstant {
        val status = getNetworkStatus()
        if (status != NetworkConstant.NETWORK_STATUS_DATA) {
            return status
        }
        val telephony = AppContextHolder.appContext?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            ?: return status
        val type = try {
            telephony.dataNetworkType
        } catch (e: SecurityException) {
            return status
        }
        return when (type) {
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT -> NetworkConstant.NETWORK_STATUS_2G
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA,
            TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A,
            TelephonyManager.NETWORK_TYPE_HSPAP -> NetworkConstant.NETWORK_STATUS_3G
            TelephonyManager.NETWORK_TYPE_LTE -> NetworkConstant.NETWORK_STATUS_4G
            TelephonyManager.NETWORK_TYPE_NR -> NetworkConstant.NETWORK_STATUS_5G
            else -> status
        }
    }

    fun networkType(): NetworkConstant = getNetworkType()

    /** 2xx delivered; 4xx other than 408 and 429 will never be delivered; anything else may be retried. */
    fun codeToResult(code: Int): ReportResult = when {
        code in 200..299 -> ReportResult.DELIVERED
        code in 400..499 && code != 408 && code != 429 -> ReportResult.FAILURE
        else -> ReportResult.UNDELIVERED
    }

    override fun onNetworkChanged(isConnected: Boolean, networkConstant: NetworkConstant) {
        listeners.forEach { it.onNetworkChanged(isConnected, networkConstant) }
    }
}
