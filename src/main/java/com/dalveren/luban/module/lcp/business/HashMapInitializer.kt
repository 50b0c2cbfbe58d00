/*
 * Keeps one shared factory that returns a new empty HashMap keyed by nullable ImageView on each
 * call, for use as a lazy initializer.
 */
package com.dalveren.luban.module.lcp.business

import android.widget.ImageView

internal class HashMapInitializer private constructor() :
    () -> HashMap<ImageView?, Any?> {
    companion object {
        @JvmField
        val instance = HashMapInitializer()
    }

    override fun invoke(): HashMap<ImageView?, Any?> {
        return HashMap<ImageView?, Any?>()
    }
}
