/*
 * Links the background-music clips of an editor timeline to player settings. listClips picks clips
 * of type code 4 whose audio parameter type is 1, and isClipMatch compares by path only.
 * configureClip marks a clip's audio with that same type, sets its volume and loudness from
 * PlayerConfig, and makes it repeat Int.MAX_VALUE times.
 */
package com.dalveren.sz.sspplayer.wrapper

import com.dalveren.sz.player.config.PlayerConfig
import com.dalveren.sz.sspeditor.SSPEditorAudioParameter
import com.dalveren.sz.sspeditor.SSPEditorBgmParameter
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import java.util.LinkedList

class BgmClipWrapper : EditorClipBridge {
    override fun listClips(timeline: SSPEditorTimeline): List<SSPEditorClip> {
        val bgmClipList = LinkedList<SSPEditorClip>()
        val lowAudios: List<SSPEditorClip?> =
            timeline.getClipsByType(4)
        // Null entries are dropped, and clips without an audio parameter are skipped because apply
        // never runs for them.
        for (ad in lowAudios.filterIsInstance<SSPEditorClip>()) {
            ad.audioParameter?.apply {
                if (type == 1) {
                    bgmClipList.add(ad)
                }
            }
        }

        return bgmClipList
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

        var bgm = ad.bgmParameter
        if (bgm == null) {
            bgm = SSPEditorBgmParameter()
        }

        // Setting type 1 here is what makes listClips select this clip on later passes.
        ad.type = 1

        var v = configuration.getTrackVolume("TRACK_BGM").toDouble()
        // The track volume is halved, so a configured 1.0 becomes 0.5.
        v /= 2.0
        ad.volume = v

        // If there is no audio processor or volume, loudness falls back to 0.0.
        bgm.loudness = configuration.audioProcessor?.volume?.toDouble() ?: 0.0
        ad.bgmParameter = bgm

        // Attaching the parameter last means a clip that had none gains the freshly built audio
        // and bgm parameters.
        clip.audioParameter = ad

        //循环bgm
        clip.setRepeat(Int.MAX_VALUE)
    }
}
