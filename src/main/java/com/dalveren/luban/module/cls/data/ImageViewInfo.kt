package com.dalveren.luban.module.cls.data

/**
 * Position and size of an image view on screen when an image download ended, with the image's
 * source and whether the view was shown then.
 */
data class ImageViewInfo(
    val width: Int,
    val height: Int,
    val x: Int,
    val y: Int,
    val source: Any?,
    val shown: Boolean
)
