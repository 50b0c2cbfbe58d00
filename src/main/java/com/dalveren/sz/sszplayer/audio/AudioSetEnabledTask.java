/*
 * Runnable that first hands an AudioFlushTask for the track to ChatNetworkUtils.post with the
 * player's audio-thread handler, then sets the mute flag on that track's producer.
 */
package com.dalveren.sz.sszplayer.audio;

import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.videorecorder.audioprocessor.AudioProducer;

public final class AudioSetEnabledTask implements Runnable {

    public final AudioComposePlayer player;
    public final String trackId;
    public final boolean enabled;

    public AudioSetEnabledTask(AudioComposePlayer player, String trackId, boolean enabled) {
        this.player = player;
        this.trackId = trackId;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        AudioComposePlayer player = this.player;
        String trackId = this.trackId;
        boolean enabled = this.enabled;
        ChatNetworkUtils.post(player.getAudioThreadHandler(), new AudioFlushTask(player, trackId));
        AudioProducer producer = player.getProducerMap().get(trackId);
        if (producer != null) {
            // The enabled value goes unchanged to setMute; an unknown trackId still gets the flush
            // task but changes no producer.
            producer.setMute(enabled);
        }
    }
}
