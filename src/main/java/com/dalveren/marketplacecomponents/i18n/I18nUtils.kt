/*
 * Translates keys for one fixed language through the language pack and returns the key itself when
 * no translation exists.
 */
package com.dalveren.marketplacecomponents.i18n

class I18nUtils(
    private val languageCode: String,
    private val languagePack: LanguagePack,
) {
    fun t(key: String): String = languagePack.lookup(languageCode, key) ?: key

    fun t(key: String, vararg formatArgs: String): String =
        languagePack.lookup(languageCode, key, *formatArgs) ?: key
}
