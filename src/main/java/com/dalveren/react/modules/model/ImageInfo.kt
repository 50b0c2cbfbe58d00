package com.dalveren.react.modules.model

import android.net.Uri

/** One image of the device's media store: its row id, content uri and file path. */
data class ImageInfo(
    override val id: Long,
    override val uri: Uri,
    val path: String
) : FetchCallable
