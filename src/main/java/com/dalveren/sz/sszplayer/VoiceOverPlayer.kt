/*
 * Plays a video with voice-over and background music by mixing three PCM producers, TRACK_MIC,
 * TRACK_BGM and TRACK_VIDEO, in an AudioComposePlayer on its own audio thread. The base player's
 * own output is silenced. Playback events from the base player are forwarded as seek, play and
 * pause tasks. Track data, volume, mute and effect changes are posted to that thread as tasks.
 * Most of them go through the compose player's handler, so they are dropped silently once it has
 * been released.
 */
package com.dalveren.sz.sszplayer

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.util.Pair
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import com.dalveren.sz.player.base.BasePlayer
import com.dalveren.sz.player.config.PlayerConfig
import com.dalveren.sz.sszplayer.audio.AudioComposePlayer
import com.dalveren.sz.sszplayer.audio.AudioIndexUpdateTask
import com.dalveren.sz.sszplayer.audio.MuteTask
import com.dalveren.sz.sszplayer.audio.VolumeTask
import com.dalveren.videorecorder.audioprocessor.AudioComposer
import com.dalveren.videorecorder.audioprocessor.AudioProducer
import com.dalveren.videorecorder.audioprocessor.AudioProducerConfig
import com.dalveren.videorecorder.audioprocessor.AudioProducerImpl
import com.dalveren.videorecorder.audioprocessor.AudioSegment
import com.dalveren.videorecorder.audioprocessor.PcmFormat
import com.dalveren.videorecorder.audioprocessor.PcmSource

class VoiceOverPlayer : BaseAudioPlayer {

    private val composePlayer: AudioComposePlayer

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        null,
        defStyle
    ) {
        // The same PCM layout is used for the source and for all three producer configs.
        val format = PcmFormat(44100, 2, 2)
        val source = PcmSource(format)
        val initialProducers = emptyArray<AudioProducer>()
        val config = AudioComposer.Config(101, 0L, Long.MAX_VALUE)
        val processor = AudioComposer(source, config, initialProducers)
        composePlayer = AudioComposePlayer(processor, false, false, null)
        val conf0 = AudioProducerConfig(44100, 2, 2)
        val emptyList = emptyList<AudioSegment>()
        val producer0 = AudioProducerImpl(conf0, emptyList, processor)
        // Each producer's index is the key the composer uses in flush and setVolume, so the three
        // indexes must stay distinct.
        producer0.index = 0
        val conf1 = AudioProducerConfig(44100, 2, 2)
        val producer1 = AudioProducerImpl(conf1, emptyList, processor)
        producer1.index = 1
        val conf2 = AudioProducerConfig(44100, 2, 2)
        val producer2 = AudioProducerImpl(conf2, emptyList, processor)
        producer2.index = 2
        val producers = listOf<Pair<String, AudioProducer>>(
            Pair("TRACK_MIC", producer0),
            Pair("TRACK_BGM", producer1),
            Pair("TRACK_VIDEO", producer2)
        )
        // Registration is posted at the front of the audio queue. Because it is queued before
        // setup hands off its task below, the producers exist before the composer is started.
        composePlayer.setProducers(producers)

        composePlayer.setup()
    }

    override fun applyPlayer(player: BasePlayer?, configuration: PlayerConfig?) {
        // The player must be a non-null PlayerComponentFactory, or this cast throws.
        val factory = player as PlayerComponentFactory
        super.applyPlayer(factory, configuration)
        val exoPlayer = (mMediaPlayer as PlayerComponentFactory).exoPlayer
        // The underlying player is muted, because setDataSource feeds the same path to the
        // TRACK_VIDEO producer, which supplies the audible sound.
        exoPlayer?.setVolume(0f)
    }

    override fun dealPlayEvent(eventCode: Int, bundle: Bundle?) {
        super.dealPlayEvent(eventCode, bundle)
        when (eventCode) {
            3906 -> {
                // On event 3906, the composer is moved to the base player's current position.
                composePlayer.seekTo(currentPosition)
            }
            3911 -> {
                val isPlaying =
                    bundle?.getBoolean("KEY_ISPLAYING", false) == true
                if (isPlaying) {
                    FeatureToggle2.info("SSZAudioComposePlayer", "notify play")
                    composePlayer.audioThreadHandler?.post(composePlayer.playTask)
                } else {
                    FeatureToggle2.info("SSZAudioComposePlayer", "notify pause")
                    composePlayer.audioThreadHandler?.post(composePlayer.pauseTask)
                }
            }
            else -> {
            }
        }
    }

    override fun setMute(isMute: Boolean) {
        FeatureToggle2.info("SSZAudioComposePlayer", "notify mute:$isMute")
        // Posted at the front so mute takes effect ahead of work already queued.
        composePlayer.audioThreadHandler?.postAtFrontOfQueue(
            MuteTask(
                composePlayer,
                isMute
            )
        )
    }

    override fun setVolume(producerName: String?, volume: Float) {
        // The float is scaled by 100 and truncated; for example, 0.755 becomes 75.
        val producerVolume = (volume * 100).toInt()
        // A null producer name changes nothing.
        if (producerName != null) {
            FeatureToggle2.info(
                "SSZAudioComposePlayer",
                "setVolume  producerName:$producerName, volume:$producerVolume"
            )
            composePlayer.audioThreadHandler?.post(VolumeTask(composePlayer, producerName, producerVolume))
        }
    }

    override fun setVoiceEffect(effect: Int) {
        FeatureToggle2.info("SSZAudioComposePlayer", "setVoiceEffectType type:$effect")
        composePlayer.audioThreadHandler?.post(AudioIndexUpdateTask(composePlayer,effect))
    }

    override fun release() {
        super.release()
        composePlayer.release()
    }

    override fun setDataSource(path: String?) {
        super.setDataSource(path)
        // The video track gets one segment from 0 to Long.MAX_VALUE, which replaces its earlier
        // segments, and playback then seeks back to the start.
        composePlayer.setProducerData(
            "TRACK_VIDEO",
            mutableListOf(
                AudioSegment(
                    path ?: "", 0L, Long.MAX_VALUE
                )
            )
        )
        composePlayer.seekTo(0L)
    }

    override fun setBGM(musicInfo: AudioSegment?) {
        composePlayer.setProducerData(
            "TRACK_BGM",
            musicInfo?.let { mutableListOf(it) } ?: mutableListOf())
    }

    override fun setVoiceOverList(dataList: List<AudioSegment>) {
        // The mic track receives a copy of the list, so later changes to the caller's list do not
        // reach the producer.
        composePlayer.setProducerData("TRACK_MIC", dataList.toMutableList())
    }

    override fun addVoiceOverData(segment: AudioSegment?) {
        // The segment is added directly on the caller's thread, not through the audio handler, and
        // no flush or refresh follows, unlike setProducerData.
        segment?.let { composePlayer.producerMap["TRACK_MIC"]?.addSegment(it) }
    }

    override fun removeVoiceOverData(segment: AudioSegment?) {
    }
}
