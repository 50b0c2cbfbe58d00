/*
 * Accepts a gallery item when its width and height both reach the configured minimums, and builds
 * an error message that names those minimums.
 */
package com.dalveren.app.imagepicker.addon

import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.data.viewmodel.GalleryItemInfo
import com.dalveren.app.util.GalleryFilterRegistry
import com.dalveren.es.R

class ImageResolutionFilter(private val minWidth: Int, private val minHeight: Int) :
    GalleryFilterRegistry.Filter {
    override fun matchesMinSize(item: GalleryItemInfo): Boolean {
        // An item whose width and height are both 0 passes whatever the minimums are; with
        // minimums 500x500, an item of 400x600 fails while 0x0 passes.
        return minWidth <= item.width && minHeight <= item.height ||
            (item.width == 0 && item.height == 0)
    }

    override fun getErrorMessage() = AppTools.string(R.string.error_image_resolution, minWidth, minHeight)
}
