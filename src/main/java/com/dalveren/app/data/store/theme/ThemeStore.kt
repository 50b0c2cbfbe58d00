package com.dalveren.app.data.store.theme

import android.content.SharedPreferences

/**
 * Keeps the top bar's theme in the "theme_config_store" preferences, so the home screen shows the
 * last campaign theme from its start; the default theme until one is set.
 */
class ThemeStore(private val preferences: SharedPreferences) {

    var actionBarTheme: ActionBarTheme
        get() = ActionBarTheme(
            preferences.getString(KEY_FULL_STANDARD_BG_URL, "") ?: "",
            preferences.getString(KEY_HALF_STANDARD_BG_URL, "") ?: "",
            preferences.getString(KEY_COLOR, DEFAULT_COLOR) ?: DEFAULT_COLOR
        )
        set(theme) {
            preferences.edit()
                .putString(KEY_FULL_STANDARD_BG_URL, theme.fullStandardBgUrl)
                .putString(KEY_HALF_STANDARD_BG_URL, theme.halfStandardBgUrl)
                .putString(KEY_COLOR, theme.color)
                .apply()
        }

    companion object {
        const val DEFAULT_COLOR = "default"
        private const val KEY_FULL_STANDARD_BG_URL = "full_standard_bg_url"
        private const val KEY_HALF_STANDARD_BG_URL = "half_standard_bg_url"
        private const val KEY_COLOR = "color"
    }
}
