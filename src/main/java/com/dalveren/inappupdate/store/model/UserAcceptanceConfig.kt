package com.dalveren.inappupdate.store.model

/**
 * Hours to wait after a cancel before asking again (the long one is added once the cancel count
 * is above the threshold).
 */
data class UserAcceptanceConfig(
    val cooldownShort: Int,
    val cooldownLong: Int,
    val cancelCountThreshold: Int,
)
