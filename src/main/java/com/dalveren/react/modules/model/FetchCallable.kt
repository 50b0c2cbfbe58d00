package com.dalveren.react.modules.model

import android.net.Uri

/** An image of the device's media store, as Glide loads its thumbnail (see ThumbnailModelLoader). */
interface FetchCallable {
    val id: Long
    val uri: Uri
}
