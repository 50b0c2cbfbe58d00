/*
 * MediaSelectBridge copies source, mediaType, bizIdForMediaSDK, both durations, videoMaxSize and
 * maxSelectCount into the SDK config.
 */
package com.dalveren.sz.library.mediabridge.bridge.entity

data class MediaSelectRequest(
    val source: Int,
    val mediaType: Int,
    val bizIdForMediaSDK: String,
    val videoMiniDuration: Int,
    val videoMaxDuration: Int,
    val videoMaxSize: Int,
    val maxSelectCount: Int,
    val videoCoverMaxWidthOrHeight: Int,
    val videoCoverCompressionQuality: Int,
)
