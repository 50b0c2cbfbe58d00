package com.dalveren.leego.vaf.virtualview.view.video

import com.tmall.wireless.vaf.framework.VafContext
import com.tmall.wireless.vaf.virtualview.core.NativeViewBase
import com.tmall.wireless.vaf.virtualview.core.ViewCache

/** A template's video: its native view is an [NVideoImpl]. */
class NVideo(context: VafContext, viewCache: ViewCache) : NativeViewBase(context, viewCache) {
    val videoView = NVideoImpl(context.forViewConstruction())

    init {
        __mNative = videoView
    }

    /** Where playing is (ms). */
    val currentPosition: Int
        get() = videoView.currentPosition
}
