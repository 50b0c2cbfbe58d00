package com.dalveren.core.imageloader.target

import android.graphics.drawable.Drawable

/**
 * Receives one image load. Tags hold what the loader keeps with the target (its running request);
 * oldTarget hands them over when a target replaces another.
 */
interface Target<T> {

    var oldTarget: Target<T>?

    fun getTag(key: String): Any?

    fun setTag(key: String, tag: Any?)

    fun onLoadStarted(drawable: Drawable?)

    fun onLoadFailed(drawable: Drawable?)

    fun onResourceReady(resource: T)
}
