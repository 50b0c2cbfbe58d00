/*
 * Persists the in-app update state in a DataStore: the fetched config, how many times the user
 * cancelled an update, and the time of the last cancel. The config property and saveConfig read
 * and write through a preference delegate, which falls back to DEFAULT_CONFIG until a config is
 * saved. incrementCancelCount and resetCancelCount each change the count and the cancel time
 * together.
 */
package com.dalveren.app.inappupdate

import com.google.gson.reflect.TypeToken
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.util.datastore.BooleanPreferenceDelegate
import com.dalveren.app.util.datastore.IntPreferenceDelegate
import com.dalveren.app.util.datastore.LastCancelTimeStore
import com.dalveren.app.util.datastore.ObjectPreferenceDelegate
import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreValue
import com.dalveren.inappupdate.store.InAppUpdateStore
import com.dalveren.inappupdate.store.model.InAppUpdateConfig
import com.dalveren.inappupdate.store.model.LatestVersionInfo
import com.dalveren.inappupdate.store.model.UserAcceptanceConfig
import com.dalveren.inappupdate.store.model.Version

class InAppUpdateStoreImpl(
    dataStore: DataStore
) : InAppUpdateStore {
    companion object {
        /**
         * Used until a config is saved: zero cooldowns and threshold, the running app version as
         * the latest version, and an empty list, so no version rule applies.
         */
        private val DEFAULT_CONFIG = InAppUpdateConfig(
            userAcceptanceConfig = UserAcceptanceConfig(
                cooldownShort = 0,
                cooldownLong = 0,
                cancelCountThreshold = 0,
            ),
            latestVersionInfo = LatestVersionInfo(
                version = Version(DialogUtils.appVersion),
                versionCode = 626,
            ),
            versionRangeUpdateTypeList = emptyList(),
        )
    }

    private val configStore = ObjectPreferenceDelegate(
        dataStore = dataStore,
        name = "shopee_in_app_updforceConfigate_config",
        typeToken = object : TypeToken<InAppUpdateConfig>() {},
        defaultValue = DEFAULT_CONFIG,
    )

    private var _inAppUpdateConfig by configStore

    private val cancelCountStore = IntPreferenceDelegate(
        dataStore = dataStore,
        name = "shopee_in_app_update_cancel_count",
        defaultValue = 0,
    )
    private var _cancelCount by cancelCountStore

    // The last cancel time is kept as a string
    private val lastCancelTimeStore = LastCancelTimeStore(
        dataStore = dataStore,
        name = "shopee_in_app_update_last_cancel_time_stamp",
        defaultValue = null,
    )
    private val forcedConfigStore = BooleanPreferenceDelegate(
        dataStore = dataStore,
        key = "shopee_in_app_update_forced_config",
        defaultValue = false,
    )

    override val config: InAppUpdateConfig
        get() {
            return _inAppUpdateConfig
        }

    override fun saveConfig(config: InAppUpdateConfig) {
        _inAppUpdateConfig = config
    }

    override fun incrementCancelCount() {
        // The cancel time is written before the count goes up, as a millisecond string that
        // getLastCancelTimeStamp reads back.
        lastCancelTimeStore.dataStore.put(
            lastCancelTimeStore.name,
            DataStoreValue(System.currentTimeMillis().toString())
        )
        _cancelCount++
    }

    override fun getLastCancelTimeStamp(): Long {
        // Returns 0 when nothing is stored; a stored value that is not a whole number makes toLong
        // throw NumberFormatException.
        return lastCancelTimeStore.load()?.toLong() ?: 0L
    }

    override fun getCancelCount(): Int {
        return _cancelCount
    }

    override fun resetCancelCount() {
        _cancelCount = 0
        // Storing "0" makes getLastCancelTimeStamp return 0, the same result as when no cancel was
        // ever recorded.
        lastCancelTimeStore.dataStore.put(
            lastCancelTimeStore.name,
            DataStoreValue("0")
        )
    }
}
