package com.dalveren.app.network.request.extended.clientstats

/**
 * The device and environment facts the client reports to the server (see ClientStatsSyncManager).
 */
data class ClientStats(
    val deviceId: String?,
    val osVersion: String?,
    val pid: Int,
    val debugEnabled: Boolean?,
    val deviceInfo: String?,
    val isRootedEnv: Boolean,
    val tamperedFingerprint: String?,
    val fingerprintTampered: Boolean,
    val cachedFingerprint: String?,
    val gpsLocation: Float,
    val latitude: Float,
    val nwProviderEnabled: Int,
    val phoneType: Int,
    val hardMode: String,
    val androidVersion: String,
    val gaid: String?,
    val appVersion: String?,
    val wifiMacAddress: String?,
    val deviceIdV2: String?,
    val networkType: String,
    val phoneNetworkType: String,
    val rnVersion: Int,
    val platform: String,
    val zenbedexData: String?,
    val packageName: String,
    val vpnOrProxy: Boolean,
    val networkOperatorName: String?,
    val fingerprint: String?
)
