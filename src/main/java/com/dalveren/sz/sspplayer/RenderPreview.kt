/*
 * An SSPEditorPreview that also serves as a RenderView. A BasePlayer attaches by receiving this
 * view through setDisplay. The view sizes itself from the video dimensions via a
 * VideoSizeMeasurer, and seek and reset go through RenderHelper. Render info, snapshot, effects,
 * rotation and release do nothing or return null.
 */
package com.dalveren.sz.sspplayer

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import com.dalveren.sz.player.base.BasePlayer
import com.dalveren.sz.player.render.RenderHelper
import com.dalveren.sz.player.render.RenderView
import com.dalveren.sz.player.render.VideoSizeMeasurer
import com.dalveren.sz.sspeditor.SSPEditorPreview
import com.dalveren.videorecorder.videoengine.renderable.Renderable

internal class RenderPreview(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : SSPEditorPreview(context, attrs, defStyle), RenderView {
    private val videoSizeMeasurer = VideoSizeMeasurer()

    override fun getView(): View = this

    override fun setVideoSize(videoWidth: Int, videoHeight: Int, rotation: Int) {
        if (videoWidth > 0 && videoHeight > 0) {
            // For 1920x1080 at rotation 90, the measurer gets width 1080 and height 1920. A zero
            // or negative size is ignored and the previous size is kept.
            val actualWidth = if (rotation == 90 || rotation == 270) videoHeight else videoWidth
            val actualHeight = if (rotation == 90 || rotation == 270) videoWidth else videoHeight
            videoSizeMeasurer.videoWidth = actualWidth
            videoSizeMeasurer.videoHeight = actualHeight
            requestLayout()
        }
    }

    override fun setPlayer(player: BasePlayer) {
        // With SSPVideoPlayer, this reaches setEditorPreview on its controller.
        player.setDisplay(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // measure returns width at index 0 and height at index 1.
        val sizeMeasured = videoSizeMeasurer.measure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(sizeMeasured[0], sizeMeasured[1])
    }

    override fun seekTo(frameTimeMillis: Long) {
        RenderHelper.seekTo(this, frameTimeMillis)
    }

    override fun getRenderInfo(): Renderable? = null

    override fun snapshot(): Bitmap? = null

    override fun release() {
    }

    override fun setEffectInfo(effectInfo: Renderable?) {
    }

    override fun setRenderMode(mode: Int) {
        // No layout is requested here, so the mode only applies at the next measure pass.
        videoSizeMeasurer.renderMode = mode
    }

    override fun setRenderRotation(rotation: Int) {
    }

    override fun reset() {
        RenderHelper.reset(this)
    }
}
