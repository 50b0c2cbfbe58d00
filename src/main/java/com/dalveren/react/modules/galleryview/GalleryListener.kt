package com.dalveren.react.modules.galleryview

import android.net.Uri

/** What the gallery grid reports to its React view manager. */
interface GalleryListener {
    fun onImageSelected(imageUri: Uri, position: Int)

    fun onScrolledToTop()

    fun onScrollOffsetChanged(offsetY: Int)
}
