/*
 * Request body holding a single String id value.
 */
package com.dalveren.sz.library.mediabridge.bridge.entity

internal data class MediaGetStatusRequest(
    val id: String,
)
