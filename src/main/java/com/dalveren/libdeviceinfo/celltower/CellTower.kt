package com.dalveren.libdeviceinfo.celltower

import android.telephony.CellInfo

/** One cell tower the device sees, as the location data points report it. */
data class CellTower(
    val cellId: Long,
    val locationAreaCode: Int,
    val mobileCountryCode: String,
    val mobileNetworkCode: String,
    val signalStrength: Int,
    val timingAdvance: Int,
    val radioType: String
) {
    companion object {
        /** A tower of a radio type the collector doesn't read: every value unavailable. */
        @JvmStatic
        fun unavailable(): CellTower = CellTower(
            CellInfo.UNAVAILABLE_LONG,
            CellInfo.UNAVAILABLE,
            CellInfo.UNAVAILABLE.toString(),
            CellInfo.UNAVAILABLE.toString(),
            CellInfo.UNAVAILABLE,
            CellInfo.UNAVAILABLE,
            "unknown"
        )
    }
}
