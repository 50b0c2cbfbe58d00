package com.dalveren.simtelephonymanager

import android.content.Context
import android.telephony.SubscriptionManager

/** Android 11 and later: the default SIM is the one that carries mobile data. */
class SimTelephonyManagerApi30(context: Context) : SimTelephonyManagerApi29(context) {

    override fun defaultSubscriptionId(): Int = SubscriptionManager.getActiveDataSubscriptionId()
}
