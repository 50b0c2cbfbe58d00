package com.dalveren.addon.imagepicker

/**
 * How to pick images: the source, the picker's options, the minimum and resize sizes, and the crop
 * ratio.
 */
class PickImageRequest(
    val source: Source = Source.ALL,
    val useInstagram: Boolean = false,
    val showPreview: Boolean = false,
    val applyCrop: Boolean = false,
    val maxImageCount: Int = 1,
    val allowEdit: Boolean = false,
    val imageOptions: ImageOptions = ImageOptions(),
    val ratio: Ratio = Ratio(),
) {
    enum class Source { CAMERA, GALLERY, ALL }

    class ImageOptions(
        val minWidth: Int = 0,
        val minHeight: Int = 0,
        val resizeWidth: Int = 0,
        val resizeHeight: Int = 0,
        val resizeQuality: Int = 100,
    )

    class Ratio(val width: Int = 0, val height: Int = 0)
}
