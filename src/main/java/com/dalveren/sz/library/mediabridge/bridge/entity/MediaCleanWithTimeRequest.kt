/*
 * Request body holding a single Long timestamp value.
 */
package com.dalveren.sz.library.mediabridge.bridge.entity

internal data class MediaCleanWithTimeRequest(
    val timestamp: Long,
)
