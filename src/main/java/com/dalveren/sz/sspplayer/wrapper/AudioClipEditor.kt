/*
 * Configures timeline clips as audio clips of parameter type 2 and finds them again later.
 * configureClip reuses or creates a clip's audio parameter, fills it from the player
 * configuration, and attaches it. listClips then selects only type-4 clips whose parameter carries
 * that type 2.
 */
package com.dalveren.sz.sspplayer.wrapper

import com.dalveren.sz.player.config.PlayerConfig
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils
import com.dalveren.sz.sspeditor.SSPEditorAudioParameter
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import java.util.LinkedList

class AudioClipEditor : EditorClipBridge {
    /**
     * Accepts every clip regardless of its path or tag.
     */
    override fun isClipMatch(clip: SSPEditorClip, newPath: String, tag: String) = true
    override fun listClips(timeline: SSPEditorTimeline) =
        LinkedList<SSPEditorClip>().also { list ->
            timeline.getClipsByType(4).onEach { clip ->
                clip.audioParameter?.takeIf { it.type == 2 }?.let { list.add(clip) }
            }
        }

    override fun configureClip(
        clip: SSPEditorClip,
        configuration: PlayerConfig,
        timeline: SSPEditorTimeline
    ) {
        (clip.audioParameter ?: SSPEditorAudioParameter()).apply {
            type = 2

            // Half of the TRACK_MIC volume; for example, a track volume of 0.8 gives 0.4.
            volume = configuration.getTrackVolume("TRACK_MIC") / 2.0

            effectType = toAudioEffectType(configuration.retryCount)
        }.also {
            clip.setRepeat(0)
            // Assigning the parameter back is needed when a new one was created above, since
            // otherwise the clip would keep null.
            clip.audioParameter = it
        }
    }
}
