package com.dalveren.inappupdate.store

import com.dalveren.inappupdate.store.model.InAppUpdateConfig

/**
 * Where the in-app update keeps its config (cooldowns, latest version, update rules) and the
 * count and time of the user's cancels.
 */
interface InAppUpdateStore {
    val config: InAppUpdateConfig

    fun saveConfig(config: InAppUpdateConfig)

    /** Records a cancel now and counts it. */
    fun incrementCancelCount()

    /** The time of the last cancel in milliseconds, 0 when there was none. */
    fun getLastCancelTimeStamp(): Long

    fun getCancelCount(): Int

    fun resetCancelCount()
}
