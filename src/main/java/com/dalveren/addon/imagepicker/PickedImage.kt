package com.dalveren.addon.imagepicker

/** One picked image: its address and size in pixels. */
data class PickedImage(val uri: String, val width: Int, val height: Int)
