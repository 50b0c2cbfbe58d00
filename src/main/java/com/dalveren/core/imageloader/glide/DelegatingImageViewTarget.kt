/*
 * Adapts Glide's ImageViewTarget to an ImageTarget. Resources reach the delegate through
 * setResource, while placeholder and error drawables are put straight on the view and then
 * reported to the delegate.
 */
package com.dalveren.core.imageloader.glide

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.dalveren.core.imageloader.target.ImageTarget

class DelegatingImageViewTarget<T>(
    private val delegate: ImageTarget<T>,
    imageView: ImageView,
) : com.bumptech.glide.request.target.ImageViewTarget<T>(imageView) {

    override fun setResource(resource: T?) {
        delegate.setResource(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // Clear the current resource before showing the error drawable.
        setResource(null)
        view.setImageDrawable(errorDrawable)
        delegate.onLoadFailed(errorDrawable)
    }

    override fun onLoadStarted(placeholderDrawable: Drawable?) {
        // Clear the current resource before showing the placeholder.
        setResource(null)
        view.setImageDrawable(placeholderDrawable)
        delegate.onLoadStarted(placeholderDrawable)
    }

    override fun onResourceReady(
        resource: T & Any,
        transition: com.bumptech.glide.request.transition.Transition<in T>?,
    ) {
        // super runs Glide's transition handling, which calls setResource when the transition does
        // not set the drawable itself, so the delegate normally gets setResource before
        // onResourceReady.
        super.onResourceReady(resource, transition)
        delegate.onResourceReady(resource)
    }
}
