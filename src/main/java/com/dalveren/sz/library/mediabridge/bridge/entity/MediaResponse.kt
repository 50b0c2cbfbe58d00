/*
 * Bridge reply; the upload bridge sends error 0 with an empty message for success.
 */
package com.dalveren.sz.library.mediabridge.bridge.entity

import com.google.gson.JsonElement

internal data class MediaResponse(
    val error: Int,
    val errorMessage: String,
    val data: JsonElement? = null,
)
