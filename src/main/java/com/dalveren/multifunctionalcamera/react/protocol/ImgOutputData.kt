package com.dalveren.multifunctionalcamera.react.protocol

/**
 * Size and JPEG quality of the photo and its thumbnail; a non-positive size means no bound.
 */
data class ImgOutputData(
    val width: Int = -1,
    val height: Int = -1,
    val quality: Int = 80,
    val thumbWidth: Int = -1,
    val thumbHeight: Int = -1,
    val thumbQuality: Int = 80
)
