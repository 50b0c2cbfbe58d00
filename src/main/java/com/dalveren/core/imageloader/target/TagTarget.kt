/*
 * Base target that keeps keyed tags in a map created on the first setTag; the load-started and
 * load-failed callbacks do nothing unless a subclass overrides them.
 */
package com.dalveren.core.imageloader.target

import android.graphics.drawable.Drawable

abstract class TagTarget<T> : Target<T> {

    private var keyedTags: HashMap<String, Any?>? = null

    override var oldTarget: Target<T>? = null

    override fun getTag(key: String): Any? {
        // Null before any setTag call.
        return keyedTags?.get(key)
    }

    override fun setTag(key: String, tag: Any?) {
        if (keyedTags == null) {
            keyedTags = hashMapOf()
        }
        keyedTags!![key] = tag
    }

    override fun onLoadFailed(drawable: Drawable?) {
    }

    override fun onLoadStarted(drawable: Drawable?) {
    }
}
