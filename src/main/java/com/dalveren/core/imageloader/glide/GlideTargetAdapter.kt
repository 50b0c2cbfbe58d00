/*
 * Holds a Glide target as a TagTarget, and onResourceReady takes the resource and does nothing
 * with it.
 */
package com.dalveren.core.imageloader.glide

import com.dalveren.core.imageloader.target.TagTarget

class GlideTargetAdapter<T>(
    val glideTarget: com.bumptech.glide.request.target.Target<T>,
) : TagTarget<T>() {

    override fun onResourceReady(resource: T) {
    }
}
