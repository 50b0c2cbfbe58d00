/*
 * Form-encodes a string with UTF-8 for use in URLs, so a space becomes "+".
 */
package com.dalveren.marketplacecomponents.viewmodel

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

object TextUtils {
    @Throws(UnsupportedEncodingException::class)
    fun urlEncode(s: String): String {
        return URLEncoder.encode(s, "UTF-8")
    }
}
