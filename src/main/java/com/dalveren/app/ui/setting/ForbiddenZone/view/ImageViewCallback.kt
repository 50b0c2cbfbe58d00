/*
 * Stores the ImageView it is called with in the view's imageView, replacing any earlier one.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import android.widget.ImageView

internal class ImageViewCallback(private val presenter: ForbiddenZoneView) : (ImageView) -> Unit {
    override fun invoke(imageView: ImageView) {
        presenter.imageView = imageView
    }
}
