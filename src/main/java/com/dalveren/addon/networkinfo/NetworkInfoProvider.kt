package com.dalveren.addon.networkinfo

import android.content.Context
import com.dalveren.addon.common.ProtoBase

/**
 * Reports the device's network type and cellular generation.
 */
interface NetworkInfoProvider {
    fun fetchNetworkInfo(context: Context?, listener: NetworkInfoListener)

    interface NetworkInfoListener {
        fun onResult(result: ProtoBase)
    }
}
