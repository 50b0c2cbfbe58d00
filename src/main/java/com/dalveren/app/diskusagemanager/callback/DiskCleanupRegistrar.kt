/*
 * Reads per-callback on/off toggles from the disk usage config once, at construction.
 * registerOnLaunch then hands each supplied cleanup callback to the manager from
 * DiskUsageManagerUtil, registering it either as an early cleanup event or as a file cleanup event
 * depending on the early flag. Callbacks switched off in the config are skipped.
 */
package com.dalveren.app.diskusagemanager.callback

import android.content.Context
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.data.store.setting.DiskUsageManagerConfig
import com.dalveren.app.diskusagemanager.DiskUsageManagerUtil
import com.dalveren.core.context.BaseContext
import com.dalveren.diskusagemanager.DiskUsageManager

class DiskCleanupRegistrar(diskUsageManagerConfig: DiskUsageManagerConfig) {

    /**
     * Keyed by "<name> - <simple class name>"; a later toggle with the same key overwrites an
     * earlier one.
     */
    val registeredCallbacks: HashMap<String, Boolean>

    init {
        registeredCallbacks = HashMap()
        diskUsageManagerConfig.callbackToggleConfig.toggles.forEach { 
            registeredCallbacks.put(it.callbackName, it.enabled)
        }
    }

    fun registerOnLaunch(context: Context, baseContext: BaseContext, callbacks: List<DiskUsageManager.DiskCleanUpCallback>, early: Boolean) {
        callbacks.forEach { cb ->
            if (registeredCallbacks[cb.name + " - " + cb.javaClass.simpleName] != null && registeredCallbacks[cb.name + " - " + cb.javaClass.simpleName] != true) {
                AppLogger.log("[Disk Usage Manager] ${cb.name} - ${cb.javaClass.simpleName} not registered")
                return@forEach
            }

            if (early) {
                DiskUsageManagerUtil.getManager(baseContext).registerEarlyCleanupEvent(context.applicationContext, cb)
            } else {
                DiskUsageManagerUtil.getManager(baseContext).registerFileCleanUpEvent(context.applicationContext, cb)
            }
            AppLogger.log("[Disk Usage Manager] ${cb.name} - ${cb.javaClass.simpleName} registered")
        }
    }
}
