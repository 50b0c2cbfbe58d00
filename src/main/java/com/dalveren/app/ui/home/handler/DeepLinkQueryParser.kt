package com.dalveren.app.ui.home.handler

import android.net.Uri

/**
 * Reads the query of a deferred deep link (an install attribution or an app link) into its
 * parameters.
 */
object DeepLinkQueryParser {

    /**
     * The decoded parameters of an encoded query such as "af_sub1=..."; null when the query is
     * missing or holds no named parameter.
     */
    @JvmStatic
    fun parse(encodedQuery: String?): Map<String, String>? {
        if (encodedQuery.isNullOrEmpty()) {
            return null
        }
        val uri = Uri.parse("deeplink://app?$encodedQuery")
        val params = uri.queryParameterNames.filter { it.isNotEmpty() }
            .associateWith { uri.getQueryParameter(it) ?: "" }
        return params.ifEmpty { null }
    }
}
