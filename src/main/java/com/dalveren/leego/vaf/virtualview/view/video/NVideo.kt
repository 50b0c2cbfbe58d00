package com.dalveren.leego.vaf.virtualview.view.video

import com.dalveren.leego.vaf.virtualview.Attributes
import com.libra.Utils
import com.tmall.wireless.vaf.framework.VafContext
import com.tmall.wireless.vaf.virtualview.core.NativeViewBase
import com.tmall.wireless.vaf.virtualview.core.ViewBase
import com.tmall.wireless.vaf.virtualview.core.ViewCache

/**
 * A template's video: its native view is an [NVideoImpl]. Its url, ubt_operation, mute, loop and
 * autoplay attributes (given, or bound from the data as "${...}") become the video's info.
 */
class NVideo(context: VafContext, viewCache: ViewCache) : NativeViewBase(context, viewCache) {
    val videoView = NVideoImpl(context.forViewConstruction())

    private var url: String? = null
    private var operation: String? = null
    private var mute = false
    private var loop = false
    private var autoplay = false

    init {
        __mNative = videoView
    }

    /** Where playing is (ms). */
    val currentPosition: Int
        get() = videoView.currentPosition

    override fun setAttribute(key: Int, value: String?): Boolean = when (key) {
        Attributes.STR_ID_url, Attributes.STR_ID_ubt_operation -> {
            if (Utils.isEL(value)) mViewCache.put(this, key, value, ViewCache.Item.TYPE_STRING)
            else if (key == Attributes.STR_ID_url) url = value
            else operation = value
            true
        }
        Attributes.STR_ID_mute, Attributes.STR_ID_loop, Attributes.STR_ID_autoplay -> {
            if (Utils.isEL(value)) mViewCache.put(this, key, value, ViewCache.Item.TYPE_BOOLEAN)
            true
        }
        else -> super.setAttribute(key, value)
    }

    override fun setAttribute(key: Int, value: Int): Boolean = when (key) {
        Attributes.STR_ID_mute -> { mute = value != 0; true }
        Attributes.STR_ID_loop -> { loop = value != 0; true }
        Attributes.STR_ID_autoplay -> { autoplay = value != 0; true }
        else -> super.setAttribute(key, value)
    }

    override fun onParseValueFinished() {
        super.onParseValueFinished()
        videoView.autoplay = autoplay
        videoView.videoInfo = VideoInfo(url, mute, loop, operation, 0, 0)
    }

    class Builder : ViewBase.IBuilder {
        override fun build(context: VafContext, viewCache: ViewCache): ViewBase = NVideo(context, viewCache)
    }
}
