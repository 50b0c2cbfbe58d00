/*
 * Configures the audio of the main video clips, type code 0. listClips returns them with any nulls
 * removed, and isClipMatch compares by path. configureClip sets each clip's audio effect type and
 * volume from PlayerConfig.
 */
package com.dalveren.sz.sspplayer.wrapper

import com.dalveren.sz.player.config.PlayerConfig
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils
import com.dalveren.sz.sspeditor.SSPEditorAudioParameter
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import java.util.LinkedList

class VideoEffectWrapper : EditorClipBridge {
    override fun listClips(timeline: SSPEditorTimeline): List<SSPEditorClip> {
        val videoClipList = LinkedList<SSPEditorClip>()
        val videoClip: List<SSPEditorClip?> =
            timeline.getClipsByType(0)
        videoClipList.addAll(videoClip.filterIsInstance<SSPEditorClip>())
        return videoClipList
    }

    override fun isClipMatch(clip: SSPEditorClip, newPath: String, tag: String): Boolean {
        return clip.path == newPath
    }

    override fun configureClip(
        clip: SSPEditorClip,
        configuration: PlayerConfig,
        timeline: SSPEditorTimeline
    ) {
        var ad = clip.audioParameter
        if (null == ad) {
            ad = SSPEditorAudioParameter()
        }
        // The effect type comes from toAudioEffectType applied to the config's retryCount.
        ad.effectType = toAudioEffectType(configuration.retryCount)

        var v = configuration.getTrackVolume("TRACK_VIDEO").toDouble()
        // The video track volume is halved as the BGM track is, so 0.8 becomes 0.4.
        v /= 2.0
        ad.volume = v

        // Attaching it last covers clips that had no audio parameter and got a new one.
        clip.audioParameter = ad
    }
}
