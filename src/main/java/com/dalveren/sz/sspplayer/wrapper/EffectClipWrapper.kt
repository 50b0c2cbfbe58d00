/*
 * Turns effect clips on an editor timeline into transition effects for rendering. listClips keeps
 * clips whose type is 5 and whose effectType is 1. buildRenderable parses each one's tag, after
 * its first 12 characters, as EffectResBean JSON and wraps every bean with a non-empty resPath in
 * a TransitionEffect inside one TransitionGroup. configureClip only sets the z-order.
 */
package com.dalveren.sz.sspplayer.wrapper

import com.dalveren.sz.mediasdk.mediautils.utils.JsonUtils
import com.dalveren.sz.player.config.PlayerConfig
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import com.dalveren.sz.sspplayer.bean.EffectResBean
import com.dalveren.videorecorder.videoengine.renderable.TransitionEffect
import com.dalveren.videorecorder.videoengine.renderable.TransitionGroup
import com.dalveren.videorecorder.videoengine.renderable.Renderable
import java.util.LinkedList

class EffectClipWrapper : RenderableWrapper, EditorClipBridge {

  override fun isClipMatch(clip: SSPEditorClip, newPath: String, tag: String): Boolean {
    // 略过对path和tag的校验
    return true
  }

  override fun listClips(timeline: SSPEditorTimeline): List<SSPEditorClip> {
    val effectList = LinkedList<SSPEditorClip>()
    val allClips: List<SSPEditorClip> = timeline.getAllClips()
    for (clip in allClips) {
      if (clip.type == 5 && clip.effectType == 1) {
        effectList.add(clip)
      }
    }
    return effectList
  }

  override fun buildRenderable(timeline: SSPEditorTimeline): Renderable? {
    val effectList = LinkedList<Renderable>()
    for (clip in listClips(timeline)) {
      // The tag must be at least 12 characters long, or substring throws; a null parse result
      // skips the clip.
      JsonUtils.fromJson(clip.tag.substring(12), EffectResBean::class.java)?.let { effectResBean ->
        effectResBean.resPath?.let {
          // An empty resPath counts as missing, so the clip adds no entry.
          if(it.isNotEmpty()) it else null
        }?.let {
          // Missing times default to 0, so a bean with no start or end yields an entry spanning 0
          // to 0.
          val clipStart = effectResBean.clipStart ?: 0L
          val start = effectResBean.start ?: 0L
          val end = effectResBean.end ?: 0L
          val entry = TransitionEffect(it, effectResBean.jsonPath?:"", start, end)
          entry.clipStart = clipStart
          effectList.add(entry)
        }
      }
    }
    // Never returns null; no effects gives an empty TransitionGroup.
    return if(effectList.isEmpty()) TransitionGroup(emptyList()) else TransitionGroup(effectList)
  }

  override fun configureClip(clip: SSPEditorClip, configuration: PlayerConfig, timeline: SSPEditorTimeline) {
    // Effect clips get z-order 2, above the 1 that MagicClipWrapper assigns.
    clip.zOrder = 2
  }

}
