/*
 * Keeps one editor timeline and a table from integer clip types to EditorClipBridge helpers, which
 * list and configure the clips of each type. createClip looks up any clip already holding the tag.
 * It reuses that clip when the type's bridge reports a match for the path and tag; otherwise it
 * removes it and builds a new one. It then sets ranges, transform, text, visibility and z order,
 * adds only new clips to the timeline, and hands the clip to the bridge with the video view's
 * configuration. Lookup and removal go straight to the timeline, while listing by type goes
 * through the bridge.
 */
package com.dalveren.sz.sspplayer

import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorTextParameter
import com.dalveren.sz.sspeditor.SSPEditorTimeRange
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import com.dalveren.sz.sspeditor.SSPEditorTransform
import com.dalveren.sz.sspplayer.wrapper.AudioClipEditor
import com.dalveren.sz.sspplayer.wrapper.BgmClipWrapper
import com.dalveren.sz.sspplayer.wrapper.EditorClipBridge
import com.dalveren.sz.sspplayer.wrapper.EffectClipWrapper
import com.dalveren.sz.sspplayer.wrapper.MagicClipWrapper
import com.dalveren.sz.sspplayer.wrapper.StickerClipWrapper
import com.dalveren.sz.sspplayer.wrapper.TextStickerWrapper
import com.dalveren.sz.sspplayer.wrapper.VideoEffectWrapper
import java.util.LinkedList

internal class ClipRepository(val videoView: SSPVideoView) {

    /**
     * Built on first access, so the timeline only exists once a caller touches it.
     */
    internal val timeline: SSPEditorTimeline by lazy { SSPEditorTimeline() }

    /**
     * Keys are the type values taken by createClip, removeClipsOfType, getClipsByType and
     * applyConfigToClips. A type with no entry gets no configuration and empty lists.
     */
    internal val wrappers = HashMap<Int, EditorClipBridge>().apply {
        put(100, VideoEffectWrapper())
        put(101, BgmClipWrapper())
        put(102, AudioClipEditor())
        put(103, MagicClipWrapper())
        put(106, EffectClipWrapper())
        put(104, StickerClipWrapper())
        put(105, TextStickerWrapper())
    }

    // An end of -1.0 stands for the full duration of the clip's media stream.
    fun createClip(
        path: String,
        type: Int,
        tag: String,
        start: Double = 0.0,
        end: Double = -1.0,
        clipStart: Double = start,
        clipEnd: Double = end,
        transform: SSPEditorTransform? = null,
        parameter: SSPEditorTextParameter? = null,
        hidden: Boolean = false,
        zOrder: Int = -1
    ) {
        ChatNetworkUtils.logDebug(
            TAG,
            "createClip path:" + path + ", type:" + type + ", tag:" + tag + ", start:" + start
                + ", end:" + end + ", clipStart:" + clipStart + ", clipEnd:" + clipEnd,
            false
        )

        // Null for an unknown type, and in that case an existing clip with the same tag is always
        // replaced, never reused.
        val wrapper = wrappers[type]
        val oldClip = findClipByTag2(tag)
        val isUpdating: Boolean
        val clip: SSPEditorClip
        if (oldClip == null) {
            ChatNetworkUtils.logDebug(TAG, "createClip oldClip is null", false)
            clip = newClip(type, path)
            isUpdating = false
        } else if (wrapper != null && wrapper.isClipMatch(oldClip, path, tag)) {
            ChatNetworkUtils.logDebug(TAG, "createClip isReusable", false)
            clip = oldClip
            isUpdating = true
        } else {
            ChatNetworkUtils.logDebug(TAG, "createClip removeOldClip", false)
            removeClip2(oldClip)
            clip = newClip(type, path)
            isUpdating = false
        }

        clip.tag = tag
        // With end -1.0, videoDuration 8.0, audioDuration 10.0 and start 2.0, resolvedEnd is 10.0
        // and the display range starts at 2.0 with length 8.0.
        val resolvedEnd =
            if (end == -1.0) clip.mediaStream.videoDuration.coerceAtLeast(clip.mediaStream.audioDuration) else end
        clip.displayRange = SSPEditorTimeRange(start, resolvedEnd - start)
        // clipStart and clipEnd default to the passed start and end, so unless given, the source
        // range equals the display range.
        val resolvedClipEnd = if (clipEnd == -1.0) {
            clip.mediaStream.videoDuration.coerceAtLeast(clip.mediaStream.audioDuration)
        } else {
            clipEnd
        }
        clip.clipRange = SSPEditorTimeRange(clipStart, resolvedClipEnd - clipStart)
        clip.setTransform(transform)
        clip.setTextParameter(parameter)
        clip.hidden = hidden
        // The default -1 and also 0 leave zOrder untouched, so a reused clip keeps its previous
        // value.
        if (zOrder > 0) {
            clip.zOrder = zOrder
        }
        // A reused clip already sits on the timeline, so only a freshly built clip is added.
        if (!isUpdating) {
            timeline.addClip(clip)
        }
        // Runs last, so the bridge sees the clip with its final ranges and already on the
        // timeline.
        wrapper?.configureClip(clip, videoView.getConfiguration(), timeline)
        ChatNetworkUtils.logDebug(
            TAG,
            "createClipInternal path:" + clip.getPath() + ", type:" + clip.type + ", effectType:"
                + clip.effectType + ", displayRange:" + clip.displayRange + ", clipRange:"
                + clip.clipRange,
            false
        )
    }

    fun removeClipsOfType(type: Int) {
        val wrapper = wrappers[type]
        // An unknown type yields an empty list, so removeClips is called with nothing to remove.
        val list = wrapper?.listClips(timeline) ?: LinkedList<SSPEditorClip>()
        timeline.removeClips(ArrayList(list))
    }

    fun findClipByTag2(tag: String): SSPEditorClip? {
        return timeline.findClipByTag(tag)
    }

    fun getClipsByType(type: Int): MutableList<SSPEditorClip> {
        // Returns a new mutable copy, or an empty LinkedList when the type has no bridge.
        return wrappers[type]?.listClips(timeline)?.toMutableList() ?: LinkedList<SSPEditorClip>()
    }

    fun newClip(type: Int, path: String): SSPEditorClip {
        val effectType = getEffectType(type)
        // Only type 106 passes the extra constructor argument 1.
        return if (type == 106) {
            SSPEditorClip(path, effectType, 1)
        } else {
            SSPEditorClip(path, effectType)
        }
    }

    fun removeClip2(clip: SSPEditorClip) {
        ChatNetworkUtils.logDebug(
            TAG,
            "startRemoveClip  curSize:" + timeline.getAllClips().size + "  clip type:" + clip.type + ", tag:" + clip.tag,
            false
        )
        timeline.removeClip(clip)
        ChatNetworkUtils.logDebug(TAG, "removeClip done curSize:" + timeline.getAllClips().size, false)
    }

    fun removeClips2(clips: List<SSPEditorClip>) {
        ChatNetworkUtils.logDebug(
            TAG,
            "startRemoveClipList  curSize:" + timeline.getAllClips().size + " clips size:" + clips.size,
            false
        )
        timeline.removeClips(ArrayList(clips))
        ChatNetworkUtils.logDebug(TAG, "removeClip done curSize:" + timeline.getAllClips().size, false)
    }

    /**
     * Re-applies the view's current configuration to every clip of the type; nothing happens for a
     * type without a bridge.
     */
    fun applyConfigToClips(type: Int) {
        val clips = getClipsByType(type)
        val wrapper = wrappers[type]
        val config = videoView.getConfiguration()
        for (clip in clips) {
            wrapper?.configureClip(clip, config, timeline)
        }
    }

    // Maps a wrapper type to the editor's effect type.
    fun getEffectType(type: Int): Int {
        // For example, 101 and 102 both map to 4, and any type outside 100 to 106 maps to -1.
        return when (type) {
            100 -> 0
            101, 102 -> 4
            103, 104 -> 1
            105 -> 2
            106 -> 5
            else -> -1
        }
    }

    companion object {
        private const val TAG = "SSPClipRepository"
    }
}
