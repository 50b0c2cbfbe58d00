package com.dalveren.simtelephonymanager

/** One SIM card: its subscription id and the country codes of its SIM and of the network it is on. */
class SimInfo(
    val subscriptionId: Int,
    val simCountryIso: String?,
    val networkCountryIso: String?
)
