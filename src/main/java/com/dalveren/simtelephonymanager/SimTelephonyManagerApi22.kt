package com.dalveren.simtelephonymanager

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager

/**
 * Android 5.1 and later: every active subscription, each with its SIM's country; the network's
 * country is the telephony service's (one for the device).
 */
open class SimTelephonyManagerApi22(context: Context) : SimTelephonyManagerLegacy(context) {

    /** The active subscriptions; none without the phone state permission. */
    @SuppressLint("MissingPermission")
    protected fun activeSubscriptions(): List<SubscriptionInfo> = try {
        SubscriptionManager.from(context).activeSubscriptionInfoList.orEmpty()
    } catch (e: SecurityException) {
        emptyList()
    }

    protected open fun toSimInfo(info: SubscriptionInfo): SimInfo =
        SimInfo(info.subscriptionId, info.countryIso, telephonyManager?.networkCountryIso)

    override fun loadAllSims(): List<SimInfo> =
        activeSubscriptions().map { toSimInfo(it) }.ifEmpty { listOf(loadDefaultSim()) }
}
