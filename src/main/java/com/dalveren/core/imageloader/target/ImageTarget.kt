package com.dalveren.core.imageloader.target

import android.widget.ImageView

/** A target that shows the load in an ImageView; the loader drives the view and tells the target. */
abstract class ImageTarget<T>(val view: ImageView) : TagTarget<T>() {

    /** The resource now shown in the view, or null when it was cleared. */
    open fun setResource(resource: T?) {
    }
}
