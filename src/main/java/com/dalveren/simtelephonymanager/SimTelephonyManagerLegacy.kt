package com.dalveren.simtelephonymanager

import android.content.Context
import android.telephony.TelephonyManager

/** Before Android 5.1: one SIM, read from the telephony service. */
open class SimTelephonyManagerLegacy(context: Context) : SimTelephonyManager(context), SimTelephonyManager.SimProvider {

    override val simProvider: SimProvider get() = this

    protected val telephonyManager: TelephonyManager?
        get() = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

    override fun loadDefaultSim(): SimInfo {
        val telephony = telephonyManager
        return SimInfo(-1, telephony?.simCountryIso, telephony?.networkCountryIso)
    }

    override fun loadAllSims(): List<SimInfo> = listOf(loadDefaultSim())
}
