package com.dalveren.simtelephonymanager

import android.content.Context
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager

/** Android 10 and later: each subscription's network country from its own telephony service; the default SIM is the system's default subscription. */
open class SimTelephonyManagerApi29(context: Context) : SimTelephonyManagerApi22(context) {

    override fun toSimInfo(info: SubscriptionInfo): SimInfo {
        val telephony = telephonyManager?.createForSubscriptionId(info.subscriptionId)
        return SimInfo(info.subscriptionId, info.countryIso, telephony?.networkCountryIso)
    }

    protected open fun defaultSubscriptionId(): Int = SubscriptionManager.getDefaultSubscriptionId()

    override fun loadDefaultSim(): SimInfo {
        val subId = defaultSubscriptionId()
        return activeSubscriptions().firstOrNull { it.subscriptionId == subId }?.let { toSimInfo(it) }
            ?: super.loadDefaultSim()
    }
}
