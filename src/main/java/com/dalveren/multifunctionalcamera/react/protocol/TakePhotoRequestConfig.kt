/*
 * Holds photo request options; each falls back to a default when omitted.
 */
package com.dalveren.multifunctionalcamera.react.protocol

data class TakePhotoRequestConfig(
    val flashMode: Int = 0,
    val facingMode: Int = 0,
    val output: ImgOutputData = ImgOutputData(),
    val saveToDeviceAlbum: Boolean = false
)
