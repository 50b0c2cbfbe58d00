/*
 * Wraps one nullable url without a default, so callers always pass it.
 */
package com.dalveren.app.web.protocol

data class RnNavMessage(
        val url: String?
)
