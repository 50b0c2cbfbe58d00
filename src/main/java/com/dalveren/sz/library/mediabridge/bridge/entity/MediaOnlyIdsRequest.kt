/*
 * Holds an id array; data-class equality compares arrays by reference.
 */
package com.dalveren.sz.library.mediabridge.bridge.entity

internal data class MediaOnlyIdsRequest(
    val ids: Array<String>,
)
