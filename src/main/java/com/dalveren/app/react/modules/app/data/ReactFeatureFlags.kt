package com.dalveren.app.react.modules.app.data

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.EventBus
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixtefen.android.appkit.eventbus.EventBusMessage

/**
 * The React bundle's app data as the React side last handed it over: its feature flags
 * ("featureToggles": name to on/off) and settings such as the cookie consent version. Kept in
 * preferences so native screens can read them before any React page runs.
 */
class ReactFeatureFlags(private val eventBus: EventBus) {

    private val prefs by lazy { ShopeeApplication.getPreferences(PREFS) }

    /** The stored app data; null before the React side has sent any. */
    fun get(): JsonObject? {
        val raw = prefs.getString(KEY_DATA, null) ?: return null
        return try {
            JsonParser.parseString(raw).asJsonObject
        } catch (e: Exception) {
            null
        }
    }

    /** Replaces the app data and tells listeners ("REACT_APP_DATA_UPDATED"). */
    fun set(data: JsonObject) {
        prefs.edit().putString(KEY_DATA, data.toString()).apply()
        eventBus.post("REACT_APP_DATA_UPDATED", EventBusMessage(data))
    }

    /** Whether the React side turned the named feature on; off when unknown. */
    fun isEnabled(name: String): Boolean {
        val toggles = get()?.get("featureToggles")?.takeIf { it.isJsonObject }?.asJsonObject ?: return false
        return try {
            toggles.get(name)?.asBoolean ?: false
        } catch (e: Exception) {
            false
        }
    }

    /** Whether the edit profile page's phone row opens the React phone page ("rnPhonePage", chosen here). */
    fun shouldUseRnPhonePage(): Boolean = isEnabled("rnPhonePage")

    /** The version of the cookie consent text the user was shown; null when unknown. */
    val cookieVersion: Int?
        get() = try {
            get()?.get("cookieVersion")?.asInt
        } catch (e: Exception) {
            null
        }

    fun getConfigValue(): Int? = cookieVersion

    private companion object {
        const val PREFS = "react_app_data"
        const val KEY_DATA = "data"
    }
}

/** The same store under the name the home screen's component uses. */
typealias ReactAppDataStore = ReactFeatureFlags
