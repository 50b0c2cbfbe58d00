package com.dalveren.react.modules.imageview

/** Settings of the React image views, set at start. */
object ImageViewConfig {
    /** The image disk cache folder. */
    @JvmField
    var diskPath: String? = null

    /** Where the bundle's images are served from. */
    @JvmField
    var assetsBaseUrl: String? = null

    /** How the views load images: 0 for the default loader. */
    @JvmField
    var imageMode: Int = 0
}
