package com.dalveren.addon.networkinfo.impl.utils

import android.content.Context

/** Reads the active network's type and the cellular network's generation. */
interface NetworkInfoUtils {
    /** 0 none, 1 wifi, 2 cellular, 3 other. */
    fun getNetworkType(context: Context?): Int

    /** The name of TelephonyManager's data network type, e.g. NETWORK_TYPE_LTE. */
    fun getCellularType(context: Context?): String
}
