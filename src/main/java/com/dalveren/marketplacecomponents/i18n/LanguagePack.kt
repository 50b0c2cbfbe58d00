package com.dalveren.marketplacecomponents.i18n

import java.util.Locale

/**
 * Runtime representation of a component's language pack.
 *
 * [translations] maps a normalised language code to a lazily loaded map of
 * string keys to their translated format strings.
 */
class LanguagePack(val translations: Map<String, Lazy<Map<String, String>>>) {
    /**
     * Looks up a translated string for [key] in [languageCode] and formats it with [formatArgs].
     *
     * [languageCode] is lowercased and stripped of all non-alphanumeric characters before the lookup.
     * Returns null if there is no string for that language and key.
     */
    fun lookup(languageCode: String, key: String, vararg formatArgs: Any?): String? {
        // For example, "en-US", "EN_us" and "en us" all normalise to "enus".
        val normalizedCode = languageCode.lowercase(Locale.US).replace(Regex("[^a-zA-Z0-9]+"), "")

        // Reading value loads that language's map on first use. The string always goes through
        // String.format, so a literal percent sign needs %%.
        translations[normalizedCode]?.value?.get(key)?.let {
            return it.format(*formatArgs)
        }
        return null
    }

    companion object {
        val EMPTY = LanguagePack(emptyMap())
    }
}
