/*
 * Converts between language tags and the string resource ids of their labels, and lists the tags
 * offered as supported. Both when blocks cover the same 17 pairs, so a known tag survives
 * getLabelRes then getLanguageTag; other input yields 0 one way and "en" the other.
 */
package com.dalveren.pluginaccount.util

import androidx.annotation.StringRes
import com.dalveren.es.R

object LanguageUtil {

    @StringRes
    fun getLabelRes(tag: String): Int {
        // Matching is exact and case-sensitive, so "ms-MY" or "pt-br" reach else; 0 is never a
        // valid resource id, so callers must check for it before loading a label.
        return when (tag) {
            "en" -> R.string.label_english
            "zh-Hant" -> R.string.label_traditional_chinese
            "zh-Hans" -> R.string.label_simplified_chinese
            "th" -> R.string.label_thai
            "id" -> R.string.label_bahasa_indonesia
            "vi" -> R.string.label_vietnamese
            "ms-my" -> R.string.label_malay
            "my" -> R.string.label_myanmar
            "pt-BR" -> R.string.label_portuguese_brazil
            "es-MX" -> R.string.label_mexico
            "es-ES" -> R.string.label_spanish_spain
            "es-CO" -> R.string.label_spanish_colombia
            "es-CL" -> R.string.label_spanish_chile
            "pl" -> R.string.label_polish
            "fr" -> R.string.label_french
            "hi" -> R.string.label_hindi
            "fa" -> R.string.label_iran
            else -> 0
        }
    }

    @JvmStatic
    fun getLanguageTag(@StringRes labelRes: Int): String {
        // Any id not listed falls back to "en", e.g. getLabelRes("de") gives 0 and 0 gives "en".
        // @JvmStatic lets Java call this without INSTANCE, unlike getLabelRes.
        return when (labelRes) {
            R.string.label_english -> "en"
            R.string.label_simplified_chinese -> "zh-Hans"
            R.string.label_traditional_chinese -> "zh-Hant"
            R.string.label_thai -> "th"
            R.string.label_bahasa_indonesia -> "id"
            R.string.label_vietnamese -> "vi"
            R.string.label_malay -> "ms-my"
            R.string.label_myanmar -> "my"
            R.string.label_portuguese_brazil -> "pt-BR"
            R.string.label_mexico -> "es-MX"
            R.string.label_spanish_spain -> "es-ES"
            R.string.label_spanish_colombia -> "es-CO"
            R.string.label_spanish_chile -> "es-CL"
            R.string.label_polish -> "pl"
            R.string.label_french -> "fr"
            R.string.label_hindi -> "hi"
            R.string.label_iran -> "fa"
            else -> "en"
        }
    }

    val SUPPORTED_LANGUAGE_TAGS = listOf<String>(
        "en",
        "ms-my",
        "zh-Hant",
        "zh-Hans",
        "th",
        "id",
        "vi",
        "pt-BR",
        "es-MX",
        "es-CO",
        "es-CL",
        "pl",
        "es-ES",
        "fr",
        "hi"
    )
}
