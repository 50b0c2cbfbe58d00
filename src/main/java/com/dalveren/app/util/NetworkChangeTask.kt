/*
 * Reacts to a connectivity change in three steps. When no network is connected, it stops every
 * queued file transfer. Next it updates the network manager unless the app is marked offline, and
 * last it logs the network type and state through the BCI logger if one exists. The connectivity
 * check reads live ConnectivityManager state, while the manager update and the log use the
 * intent's extras, so the two can disagree.
 */
package com.dalveren.app.util

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import com.beetalklib.network.file.client.FileTcpClient
import com.ixtefen.android.appkit.tools.AppTools
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.file.FileTransferManager
import com.dalveren.app.network.NetworkManager
import com.dalveren.app.tracking.splogger.entity.BCIData
import com.dalveren.app.tracking.splogger.helper.SPLoggerHelper

class NetworkChangeTask(
    val owner: ConnectivityReceiver,
    val intent: Intent,
    val context: Context
) : Runnable {
    override fun run() {
        // The keys match ConnectivityManager's EXTRA_NO_CONNECTIVITY and EXTRA_NETWORK_INFO
        // extras; a missing flag counts as connected.
        val noConnection = intent.getBooleanExtra("noConnectivity", false)
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val netInfo = cm?.activeNetworkInfo
        // A missing service or no active network counts as disconnected.
        val isConnected = netInfo?.isConnected ?: false
        if (!isConnected) {
            val scheduler = FileTransferManager.scheduler
            synchronized(scheduler) {
                val tasks = scheduler.taskQueue.tasks
                if (tasks != null) {
                    for (task in tasks) {
                        val client = task.client
                        if (client is FileTcpClient) {
                            // Only a FileTcpClient with an active transfer has its listener told
                            // of error 34 and is reset; every task is stopped either way.
                            val clientImpl = client.activeTransfer
                            if (clientImpl != null) {
                                clientImpl.listener.onError(34)
                                client.reset(false)
                            }
                        }
                        task.stop()
                    }
                }
            }
        }

        val networkState = ShopeeApplication.get().appComponent.networkState()
        // While the app's own state is offline, the network manager is left as is.
        if (!networkState.isOffline) {
            if (noConnection) {
                // A lost connection only marks the manager offline; otherwise it reconnects and
                // resets AppTools' connection.
                NetworkManager.getInstance().isOnline = false
            } else {
                NetworkManager.getInstance().reconnect()
                AppTools.resetConnection()
            }
        }

        val logger = SPLoggerHelper.bciLogger
        if (logger != null) {
            val typeAndState: Pair<String, String>? = try {
                val networkInfo = intent.getParcelableExtra<NetworkInfo>("networkInfo")
                if (networkInfo != null) {
                    // Builds (type, state); for example, a Wi-Fi network in state CONNECTED gives
                    // ("Wifi", "CONNECTED").
                    Pair(
                        if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                            "Wifi"
                        } else {
                            // Mobile subtypes map to 2G, 3G or 4G; any other subtype, e.g. NR,
                            // gives an empty type string.
                            when (networkInfo.subtype) {
                                TelephonyManager.NETWORK_TYPE_1xRTT,
                                TelephonyManager.NETWORK_TYPE_CDMA,
                                TelephonyManager.NETWORK_TYPE_EDGE,
                                TelephonyManager.NETWORK_TYPE_GPRS,
                                TelephonyManager.NETWORK_TYPE_IDEN -> "2G"
                                TelephonyManager.NETWORK_TYPE_EVDO_0,
                                TelephonyManager.NETWORK_TYPE_EVDO_A,
                                TelephonyManager.NETWORK_TYPE_EVDO_B,
                                TelephonyManager.NETWORK_TYPE_HSDPA,
                                TelephonyManager.NETWORK_TYPE_HSPA,
                                TelephonyManager.NETWORK_TYPE_HSUPA,
                                TelephonyManager.NETWORK_TYPE_UMTS,
                                TelephonyManager.NETWORK_TYPE_EHRPD,
                                TelephonyManager.NETWORK_TYPE_HSPAP -> "3G"
                                TelephonyManager.NETWORK_TYPE_LTE -> "4G"
                                else -> ""
                            }
                        },
                        networkInfo.state.toString()
                    )
                } else {
                    null
                }
            } catch (ignored: Throwable) {
                // Any failure while reading the extra skips logging.
                null
            }
            if (typeAndState != null) {
                try {
                    val (type, state) = typeAndState
                    JsonObject().apply {
                        addProperty("type", type)
                        addProperty("state", state)
                    }.run {
                        logger.logEvent(
                            ShopeeApplication.get().shopeeContext,
                            "BCI", BCIData("Network Changed", this), false
                        )
                    }
                } catch (ignored: Throwable) {
                }
            }
        }
    }

}
