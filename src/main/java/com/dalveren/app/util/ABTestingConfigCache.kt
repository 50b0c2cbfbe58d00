/*
 * Serves A/B testing layer configs from a JSON blob kept under the "Data" key of the preferences
 * store, and refreshes that blob from the network. Every reader goes through getCachedData, which
 * returns the lazily parsed configCache, so the blob is read and parsed at most once per instance.
 * fetchConfig calls the API synchronously, brackets the call with schedule and cancel tasks for
 * the A/B request type, and writes successful data back under the same key. With the no-argument
 * constructor api and store are null, so every getter returns null and fetchConfig only schedules
 * and cancels.
 */
package com.dalveren.app.util

import android.text.TextUtils
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.PreferencesStore
import com.dalveren.app.network.http.api.AbTestingApi
import com.dalveren.app.network.http.data.ABTestingConfigResponseData
import com.dalveren.app.web.WebRegister
import com.dalveren.launch.network.LaunchNetworkRequest
import com.dalveren.launch.network.CancelTask
import com.dalveren.launch.network.NetworkRequestManager
import com.dalveren.launch.network.ScheduleTask

class ABTestingConfigCache(
    private val api: AbTestingApi?,
    private val store: PreferencesStore?,
    info: UserInfo?,
) {

    constructor() : this(null, null, null) {
    }

    // cache lazy load from shared pref
    private val configCache: ABTestingConfigResponseData? by lazy {
        val data = if (store != null) {
            // Same lock as the write in fetchConfig, so reads and writes of the blob through this
            // class don't overlap.
            synchronized(store) {
                store.preferences.getString("Data", "")
            }
        } else {
            null
        }
        if (!TextUtils.isEmpty(data)) {
            WebRegister.gson.fromJson(data, ABTestingConfigResponseData::class.java)
        } else {
            null
        }
    }

    fun getConfigValue(layerName: String?): String? {
        val data = getCachedData() ?: return null
        val configList = data.configs ?: return null
        // A null layerName matches nothing; with duplicate names the first entry in list order
        // wins.
        val item = configList.firstOrNull { layerName != null && layerName == it.configName }
        return item?.configValue
    }

    /**
     * Whether the layer's config turns its feature on ("1" or "true"); a layer without a config
     * reads as [defaultValue], or off when that is null.
     */
    fun isFeatureEnabled(layerName: String?, defaultValue: Boolean?): Boolean {
        val value = getConfigValue(layerName) ?: return defaultValue ?: false
        // Example: "1", "true" or "TRUE" turn it on; "0", "yes" or an empty value turn it off.
        return value == "1" || value.equals("true", ignoreCase = true)
    }

    fun getSignature(): String? {
        val data = getCachedData() ?: return null
        return data.signature
    }

    fun fetchConfig() {
        val requestManager = NetworkRequestManager.getInstance() as NetworkRequestManager
        val requestType = LaunchNetworkRequest.SHPLaunchNetworkRequestABTesting
        try {
            // The call blocks the caller's thread; the 30000 ms task is cancelled right after the
            // response arrives, or in the catch if the call throws.
            requestManager.executor.execute(ScheduleTask(requestManager, requestType, 30000L))
            val response = api?.allLayerConfigs?.execute()
            requestManager.executor.execute(CancelTask(requestManager, requestType))
            if (response == null) return
            val body = response.body()
            // Only an HTTP success with a body flagged as success is stored; null data is just
            // logged, leaving the previously stored blob in place.
            if (response.isSuccessful && body != null && body.isSuccess) {
                val data = body.data
                if (data == null) {
                    AppLogger.info("Call to A/B Testing Config API returned null data.")
                } else if (store != null) {
                    val json = WebRegister.gson.toJson(data)
                    synchronized(store) {
                        store.preferences.edit().putString("Data", json).apply()
                    }
                }
            } else {
                // -1 and a placeholder message are used when the response has no body.
                val code = body?.errorCode ?: -1
                val message = body?.errorMsg ?: "<no message>"
                AppLogger.info("Call to A/B Testing Config API failed with http code ${response.code()}, error code $code and message $message.")
            }
        } catch (e: Exception) {
            requestManager.executor.execute(CancelTask(requestManager, requestType))
            AppLogger.error(e)
        }
    }

    fun getCachedData(): ABTestingConfigResponseData? {
        return configCache
    }
}
