package com.dalveren.core.imageloader

import android.widget.ImageView

/**
 * One step of an image download, for performance listeners: which request, what it loads
 * (url, uri, file, ...) and into which view.
 */
data class ImagePerformanceEvent(
    val requestId: Int,
    val source: Any,
    val imageView: ImageView
)
