/*
 * Bridges a Glide request to the app's own Target. Only load start, success and failure reach the
 * delegate, and lifecycle and clear events are dropped. Both size values are fixed and reported to
 * the request at once, so nothing waits on layout. The current request is kept here and also
 * tagged on the delegate.
 */
package com.dalveren.core.imageloader.glide

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.SingleRequest
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target as GlideTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.util.Util
import com.dalveren.core.imageloader.target.Target

class DelegatingTarget(
        private val delegate: Target<Any>
) : GlideTarget<Any> {

    /**
     * Int.MIN_VALUE equals Glide's Target.SIZE_ORIGINAL, which the init check accepts, and it asks
     * for the source's own dimensions.
     */
    private val width = Int.MIN_VALUE
    private val height = Int.MIN_VALUE
    private var request: Request? = null

    init {
        require(Util.isValidDimensions(width, height)) {
            "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: $width and height: $height"
        }
    }

    override fun onStart() {
        // no-op
    }

    override fun onStop() {
        // no-op
    }

    override fun onDestroy() {
        // no-op
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        delegate.onLoadStarted(placeholder)
    }

    override fun onResourceReady(resource: Any, transition: Transition<in Any>?) {
        delegate.onResourceReady(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        delegate.onLoadFailed(errorDrawable)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // no-op
    }

    /**
     * Replies synchronously, and the cast requires the callback to be a SingleRequest.
     */
    override fun getSize(cb: SizeReadyCallback) {
        (cb as SingleRequest<*>).onSizeReady(width, height)
    }

    override fun removeCallback(cb: SizeReadyCallback) {
        // no-op
    }

    override fun getRequest(): Request? {
        return request
    }

    override fun setRequest(request: Request?) {
        this.request = request
        delegate.setTag("glide_request", request)
    }

}
