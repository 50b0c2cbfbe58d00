/*
 * Keeps the platform feature toggles in memory and in a preferences store, answering on/off
 * questions by toggle name. The constructor parses the stored JSON into featureToggles,
 * syncFeatureToggles fetches a fresh list on a background thread, and a successful fetch replaces
 * both the stored JSON and the in-memory list before notifying web pages, the event bus, the key
 * manager and AppTools. All the lookup methods delegate to isToggleOnOrDefault, so its order of
 * fallbacks applies to each of them.
 */
package com.dalveren.app.util

import android.text.TextUtils
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.AppTools
import com.google.gson.reflect.TypeToken
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DataPrefStore
import com.dalveren.app.network.http.api.PlatformFeatureToggleApi
import com.dalveren.app.network.http.data.FeatureToggle
import com.dalveren.app.network.keymanagers.KeyManager2
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.util.sharedpref.NonBlockingSharedPreferences
import com.dalveren.app.web.WebRegister
import com.dalveren.launch.network.LaunchNetworkRequest
import com.dalveren.launch.network.NetworkRequestManager

open class FeatureToggleManager(
    var api: PlatformFeatureToggleApi,
    var store: DataPrefStore,
    cache: DataPrefStore?,
    var userInfo: UserInfo,
    var eventBus: EventBus,
) {
    /**
     * Replaced as a whole on the background thread after each successful fetch; lookups walk the
     * list reference they read at the start.
     */
    var featureToggles: List<FeatureToggle>

    init {
        // An empty store parses as "[]", giving an empty list; malformed JSON is logged and also
        // gives an empty list, so lookups fall back to defaults.
        val rawValue = if (TextUtils.isEmpty(store.data)) "[]" else store.data
        featureToggles = try {
            WebRegister.gson.fromJson(rawValue, object : TypeToken<List<FeatureToggle>>() {}.type)
        } catch (e: com.google.gson.JsonSyntaxException) {
            val emptyList = ArrayList<FeatureToggle>()
            AppLogger.error(e)
            emptyList
        }
    }

    private fun fetchFeatureToggles() {
        val requestManager = NetworkRequestManager.getInstance() as NetworkRequestManager
        val requestType = LaunchNetworkRequest.SHPLaunchNetworkRequestFeatureToggle;
        try {
            requestManager.scheduleRequest(requestType, 30000L)
            // execute() blocks, which is why this method runs through the background executor in
            // syncFeatureToggles; the request is dispatched right after the response returns.
            val response = api.getFeatureToggles(userInfo.userId).execute()
            requestManager.dispatchRequest(requestType)
            if (!response.isSuccessful || response.body() == null) {
                AppLogger.debug("Hamster apm-sg not start for error response with code ${response.code()}")
                return
            }
            val resp = response.body()
            if (!resp!!.isSuccess) {
                AppLogger.debug("Hamster apm-sg not start for failed response")
                return
            }
            val data = resp.data
            // Persisting first means the next constructor starts from this list even if a listener
            // below throws.
            store.data = WebRegister.gson.toJson(data)
            featureToggles = data
            WebRegister.notifyEvent("FeatureToggleUpdateV2", "");
            eventBus.post("ON_FEATURE_TOGGLE_UPDATE", EventBusMessage());
            KeyManager2.getInstance().refresh()
            AppTools.notifyToggleUpdated()
        } catch (e: Exception) {
            AppLogger.error(e)
            AppLogger.debug("Hamster apm-sg not start for exception");
            requestManager.dispatchRequest(requestType)
            return
        }

        // Persist whether the non-blocking logic is enabled
        try {
            val useNonBlocking = ShopeeApplication.get().component.configStore().getBoolean(
                "ddde93c04bd3c3341a18af0bea6613257e175a4f970f7e60d36f1891e9689339",
                null
            )
            NonBlockingSharedPreferences.nonBlockingPrefs?.edit()
                ?.putBoolean("use_non_blocking_logic", useNonBlocking)
                ?.apply()
        } catch (e: Exception) {
        }
    }

    open fun isToggleOn(name: String?): Boolean {
        return isToggleOnOrDefault(name, null)
    }

    open fun isToggleOnOrDefault(name: String?, defaultVal: Boolean?): Boolean {
        if (TextUtils.isEmpty(name)) {
            return false
        }
        // The first entry whose name equals the requested one decides, even when a later duplicate
        // disagrees.
        if (!DialogUtils.isListEmpty(featureToggles)) {
            for (ft in featureToggles) {
                if (DialogUtils.equalsNullSafe(ft.name, name)) {
                    return AppTools.toBoolean(ft.toggle)
                }
            }
        }
        // With no stored entry, a non-null default wins; without one, two of the listed names read
        // on and every other name reads off.
        if (defaultVal != null) {
            return defaultVal
        }
        return when (name) {
            "e46af15bebfdec3c33eb8256b42c8f210d077b5b01f214cca0341934f1d746c0" -> true
            "59829d29a4a664786d7b362a5b797a57aa0e87861daf86920525d1a1315e8078",
            "8b8bd69162da4409290ac374ad16c7f9465c805e442d1586acc99ac63148781c" -> false
            else -> name == "f957668b9e7aa3c2dfaae59fc5011d7f76f6434b926dd15c53bae02bbe59d4ac"
        }
    }

    /** isToggleOnOrDefault under the names other callers use. */
    open fun isEnabled(name: String?, defaultVal: Boolean?): Boolean = isToggleOnOrDefault(name, defaultVal)

    open fun isFeatureOn(name: String?): Boolean = isToggleOnOrDefault(name, null)

    open fun isFeatureEnabled(name: String?, defaultVal: Boolean?): Boolean = isToggleOnOrDefault(name, defaultVal)

    open fun getBoolean(name: String?, defaultVal: Boolean? = null): Boolean = isToggleOnOrDefault(name, defaultVal)

    open fun syncFeatureToggles() {
        AppLogger.debug("Hamster apm-sg FeatureToggleManager.sync() is called")
        // Returns at once; the fetch and all its notifications run on the background executor.
        org.androidannotations.api.BackgroundExecutor.execute {
            fetchFeatureToggles()
        }
    }
}
