/*
 * Builds a network info response synchronously from two utility lookups and hands it to the
 * listener before returning, with error code 0 and an empty message.
 */
package com.dalveren.addon.networkinfo.impl

import android.content.Context
import com.dalveren.addon.networkinfo.NetworkInfoProvider
import com.dalveren.addon.networkinfo.impl.utils.NetworkInfoUtils
import com.dalveren.addon.networkinfo.impl.utils.NetworkInfoUtilsImpl
import com.dalveren.addon.networkinfo.proto.NetworkInfoResponse

/**
 * With JvmOverloads, Java callers also get a no-argument constructor that falls back to
 * NetworkInfoUtilsImpl.
 */
class DefaultNetworkInfoProvider @JvmOverloads constructor(
    private val utils: NetworkInfoUtils = NetworkInfoUtilsImpl()
) : NetworkInfoProvider {

    override fun fetchNetworkInfo(context: Context?, listener: NetworkInfoProvider.NetworkInfoListener) {
        val cellularType = utils.getCellularType(context)
        val networkType = utils.getNetworkType(context)
        listener.onResult(NetworkInfoResponse(0, "", networkType, cellularType))
    }
}
