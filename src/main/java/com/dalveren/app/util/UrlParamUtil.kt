package com.dalveren.app.util

import java.net.URLDecoder

/**
 * Reads the query parameters of an app link or url ("path?a=1&b=2").
 */
object UrlParamUtil {

    /** Decoded parameters by name; a name without "=" maps to "", a repeated name keeps the last value. */
    @JvmStatic
    fun parseQuery(url: String?): Map<String, String> {
        val params = LinkedHashMap<String, String>()
        if (url.isNullOrEmpty()) {
            return params
        }
        val query = if (url.contains('?')) url.substring(url.indexOf('?') + 1) else url
        for (pair in query.split('&')) {
            if (pair.isEmpty()) {
                continue
            }
            val index = pair.indexOf('=')
            val name = if (index < 0) pair else pair.substring(0, index)
            val value = if (index < 0) "" else pair.substring(index + 1)
            params[decode(name)] = decode(value)
        }
        return params
    }

    private fun decode(text: String): String {
        return try {
            URLDecoder.decode(text, "UTF-8")
        } catch (e: IllegalArgumentException) {
            text
        }
    }
}
