package com.dalveren.react.modules.imageview

/** Settings of the React image views, set at start. */
object ImageViewConfig {
    /** The image disk cache folder. */
    @JvmField
    var diskPath: String? = null
}
