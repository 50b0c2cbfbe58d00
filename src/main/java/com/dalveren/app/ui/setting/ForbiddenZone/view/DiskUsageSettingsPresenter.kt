/*
 * Builds the rows of a disk usage settings screen and saves each edit to the setting store.
 * createItems reads the current DiskUsageManagerConfig to fill one switch and four number fields.
 * Each row's listener copies the stored config with one field changed and passes it to update.
 * update puts that config into a map under the key "default" and writes the map into the stored
 * SettingConfig's diskUsageManagerConfig field by reflection. It then saves the object and clears
 * the store's cache.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.setting.DiskUsageManagerConfig
import com.dalveren.app.data.store.setting.SettingConfig
import com.dalveren.design.fznativefeatures.recyclerview.RecyclerItem
import java.util.HashMap

class DiskUsageSettingsPresenter(private val settingConfigStore: SettingConfigStore) {

    /**
     * The values shown in the rows come from one read when the list is built, so a row does not
     * refresh after a save.
     */
    fun createItems(): List<RecyclerItem> {
        val currentConfig: DiskUsageManagerConfig =
            settingConfigStore.diskUsageManagerConfig
        // Every edit copies from the stored config, read again at each edit, so each save keeps
        // the other current values, including earlier edits on this screen.
        // Number fields that do not parse are ignored and nothing is saved.
        return listOf(
            RecyclerItem.SwitchItem("Debug mode", currentConfig.debugMode, listener = { newValue ->
                update(settingConfigStore.diskUsageManagerConfig.copy(debugMode = newValue))
            }),
            RecyclerItem.InputItem(
                "maxTotalStorageSizeByPercentage",
                "maxTotalStorageSizeByPercentage",
                currentConfig.maxTotalStorageSizeByPercentage.toString()
            ) { newValue ->
                newValue.toDoubleOrNull()?.let { update(settingConfigStore.diskUsageManagerConfig.copy(maxTotalStorageSizeByPercentage = it)) }
            },
            RecyclerItem.InputItem(
                "maxAvailableStorageSize",
                "maxAvailableStorageSize - example: 314772800 (300 * 1024 * 1024)",
                currentConfig.maxAvailableStorageSize.toString()
            ) { newValue ->
                newValue.toLongOrNull()?.let { update(settingConfigStore.diskUsageManagerConfig.copy(maxAvailableStorageSize = it)) }
            },
            RecyclerItem.InputItem(
                "minimumHoursUntilNextCleanup",
                "minimumHoursUntilNextCleanup",
                currentConfig.minimumHoursUntilNextCleanup.toString()
            ) { newValue ->
                newValue.toLongOrNull()?.let { update(settingConfigStore.diskUsageManagerConfig.copy(minimumHoursUntilNextCleanup = it)) }
            },
            RecyclerItem.InputItem(
                "minimumHoursUntilNextEarlyCleanup",
                "minimumHoursUntilNextEarlyCleanup",
                currentConfig.minimumHoursUntilNextEarlyCleanup.toString()
            ) { newValue ->
                newValue.toLongOrNull()?.let { update(settingConfigStore.diskUsageManagerConfig.copy(minimumHoursUntilNextEarlyCleanup = it)) }
            }
        )
    }

    private fun update(configDiff: DiskUsageManagerConfig) {
        try {
            // The whole field is replaced by this one-entry map. Any entries other than "default"
            // in the old map are lost.
            val map = HashMap<String, Any?>().apply {
                put("default", configDiff)
            }
            // The object returned by get() is changed here and then passed back to set, so the
            // saved value carries the new map.
            val newSettingConfig: SettingConfig =
                settingConfigStore.forbiddenZoneConfig.get()
            // Replaces the stored disk usage config map through reflection
            newSettingConfig.javaClass.getDeclaredField("diskUsageManagerConfig")
                .apply {
                    set(newSettingConfig, map)
                }
            settingConfigStore.forbiddenZoneConfig.set(newSettingConfig)
            // This runs only after set has returned, so the cache is cleared once the new config
            // is stored.
            settingConfigStore.invalidateCache()
        } catch (e: Exception) {
            // An exception from reading, the reflective write or saving is printed and dropped.
            // The edit is then not saved, and the user gets no message.
            e.printStackTrace()
        }
    }

}
