/*
 * Prepares text clips, type code 2, for playback without building a renderable itself. isClipMatch
 * accepts every clip, and buildRenderable always returns null. configureClip clamps the display
 * range into the timeline, makes the clip repeat, clears its clip range and logs the result.
 */
package com.dalveren.sz.sspplayer.wrapper

import com.dalveren.sz.player.config.PlayerConfig
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorTimeRange
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import com.dalveren.videorecorder.videoengine.renderable.Renderable

class TextStickerWrapper : RenderableWrapper, EditorClipBridge {

  override fun isClipMatch(clip: SSPEditorClip, newPath: String, tag: String): Boolean {
    // 略过对path和tag的校验
    return true
  }

  override fun listClips(timeline: SSPEditorTimeline): List<SSPEditorClip> {
    // 文字片段
    return timeline.getClipsByType(2)
  }

  override fun buildRenderable(timeline: SSPEditorTimeline): Renderable? {
    // Type-2 clips with a sticker tag are turned into entries by
    // StickerClipWrapper.buildRenderable instead.
    return null
  }

  override fun configureClip(clip: SSPEditorClip, configuration: PlayerConfig, timeline: SSPEditorTimeline) {
    val duration = timeline.duration()
    // This clamping matches StickerClipWrapper: on a 5 s timeline, start 4 with duration 3 keeps
    // start 4 and trims the duration to 1.
    if (duration > 0 && (clip.displayRange!!.start + clip.displayRange!!.duration > duration || clip.displayRange!!.start < 0)) {
      var range = clip.displayRange
      if (range == null) {
        range = SSPEditorTimeRange()
      }
      val start = 0.0.coerceAtLeast(clip.displayRange!!.start)
      var dur = clip.displayRange!!.duration
      val remain = duration - start
      if (dur > remain) {
        dur = remain
      }
      range.start = start
      range.duration = dur
      clip.displayRange = range
    }
    // These steps run for every text clip, even when its range was left as it was.
    clip.setRepeat(Int.MAX_VALUE)
    clip.setClipRange(null)
    ChatNetworkUtils.logDebug("SSZTextStickerClipWrapper", "text sticker displayRange start = ${clip.displayRange.start} duration  = ${clip.displayRange.duration} hidden = ${clip.hidden}", false)
  }
}
