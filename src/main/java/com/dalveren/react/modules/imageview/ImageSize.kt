package com.dalveren.react.modules.imageview

/** A decode size in pixels. */
data class ImageSize(val width: Int, val height: Int)
