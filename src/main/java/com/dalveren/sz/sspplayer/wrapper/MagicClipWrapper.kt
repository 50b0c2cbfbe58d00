/*
 * Handles magic sticker clips: clips of type code 1 whose tag starts with "sticker/magic/".
 * buildRenderable reads only the first such clip. It decodes the JSON after that prefix as
 * MagicResBean, parses media info from its zip path and wraps a single ExtraInfoEntry in a
 * RenderableGroup. configureClip stretches each clip over the whole timeline and makes it repeat.
 */
package com.dalveren.sz.sspplayer.wrapper

import com.dalveren.sz.player.config.PlayerConfig
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorTimeRange
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import com.dalveren.sz.sspplayer.bean.MagicResBean
import com.dalveren.sz.mediasdk.mediautils.utils.JsonUtils
import com.dalveren.videorecorder.videoengine.render.RenderUtils
import com.dalveren.videorecorder.videoengine.renderable.ExtraInfoEntry
import com.dalveren.videorecorder.videoengine.renderable.Renderable
import com.dalveren.videorecorder.videoengine.renderable.RenderableGroup
import java.util.LinkedList

class MagicClipWrapper : RenderableWrapper, EditorClipBridge {

    override fun isClipMatch(clip: SSPEditorClip, newPath: String, tag: String): Boolean {
        // 略过对path和tag的校验
        return true
    }

    override fun listClips(timeline: SSPEditorTimeline): List<SSPEditorClip> {
        val magicClipList = LinkedList<SSPEditorClip>()
        for (editorClip in timeline.getClipsByType(1)) {
            // The emptiness check runs first, so clips with a null or empty tag are never tested
            // for the prefix.
            if (editorClip.tag?.isNotEmpty() == true && editorClip.tag.startsWith("sticker/magic/")) {
                magicClipList.add(editorClip)
            }
        }
        return magicClipList
    }

    override fun buildRenderable(timeline: SSPEditorTimeline): Renderable? {
        val clips = listClips(timeline)
        if(clips.isEmpty()) {
            // With no magic clips the method still returns an empty group rather than null.
            return RenderableGroup(null, 3)
        }
        // tag去掉"sticker/magic/"前缀后为json
        return clips[0].tag.let {
            JsonUtils.fromJson(it.substring(14), MagicResBean::class.java)?.zipPath
        }?.let {
            // An empty zip path is treated as absent, which makes the whole chain return null.
            if(it.isNotEmpty()) it else null
        }?.let { zipPath ->
            RenderUtils.parseMediaFileInfo(zipPath, true)?.let {
                ExtraInfoEntry(14, zipPath, 0L, 92233720368547758L, it)
            }
        }?.let{
            RenderableGroup(arrayListOf<Renderable>(it), 3)
        }
    }

    override fun configureClip(clip: SSPEditorClip, configuration: PlayerConfig, timeline: SSPEditorTimeline) {
        clip.apply {
            this@apply.setRepeat(Int.MAX_VALUE)
            // The display range is reset to start at 0 and last the full timeline duration,
            // whatever it was before.
            displayRange = SSPEditorTimeRange(0.0, timeline.duration())
            setClipRange(null)
            zOrder = 1
        }
    }

}
