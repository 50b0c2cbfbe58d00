package com.dalveren.cookiesmanager.util

/** Splits a cookie string ("a=1; b=2" or a Set-Cookie line) into its names and values. */
internal object CookieParser {

    /**
     * Entries are separated by ';'; each name is trimmed and the value is taken after the first
     * '='. Set-Cookie attributes (path, domain, expires, max-age, secure, httponly, samesite) are
     * not cookies and are skipped.
     */
    fun parse(cookie: String): Map<String, String> {
        val result = LinkedHashMap<String, String>()
        for (entry in cookie.split(';')) {
            val trimmed = entry.trim()
            if (trimmed.isEmpty()) continue
            val index = trimmed.indexOf('=')
            val name = (if (index < 0) trimmed else trimmed.substring(0, index)).trim()
            if (name.isEmpty() || name.lowercase() in ATTRIBUTES) continue
            result[name] = if (index < 0) "" else trimmed.substring(index + 1).trim()
        }
        return result
    }

    private val ATTRIBUTES = setOf("path", "domain", "expires", "max-age", "secure", "httponly", "samesite")
}
