/*
 * Carries a required integer type plus optional nested tracking details that default to null.
 */
package com.dalveren.app.web.protocol

data class OpenICCamera3Message(
        val type: Int,
        val trackingParams: TrackingParams? = null
) {
    /**
     * Both tracking strings are nullable and default to null.
     */
    data class TrackingParams(
            val fromSource: String? = null,
            val feature: String? = null
    )
}
