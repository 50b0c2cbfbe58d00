package com.dalveren.libdeviceinfo.celltower

import android.content.Context
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.TelephonyManager

/** Reads the cell towers the device sees through the telephony service. */
class CellTowerCollector(val context: Context) {
    val telephonyManager: TelephonyManager =
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    /** A CDMA tower: its base station, network and system ids (CDMA has no country code). */
    fun fromCdma(info: CellInfoCdma): CellTower = CellTower(
        info.cellIdentity.basestationId.toLong(),
        info.cellIdentity.networkId,
        CellInfo.UNAVAILABLE.toString(),
        info.cellIdentity.systemId.toString(),
        info.cellSignalStrength.dbm,
        CellInfo.UNAVAILABLE,
        "cdma"
    )
}
