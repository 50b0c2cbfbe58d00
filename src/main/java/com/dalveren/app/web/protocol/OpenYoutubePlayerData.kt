/*
 * Wraps a nullable url with no default, so it must be passed explicitly.
 */
package com.dalveren.app.web.protocol

data class OpenYoutubePlayerData(
    val url: String?
)
