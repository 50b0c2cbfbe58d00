/*
 * Runnable that applies one mode value through the audio composer's setMode to every producer in
 * the player's producer map, using each producer's index.
 */
package com.dalveren.sz.sszplayer.audio;

import com.dalveren.videorecorder.audioprocessor.AudioProducer;

import java.util.Map;

public final class AudioIndexUpdateTask implements Runnable {

    public final AudioComposePlayer player;
    public final int mode;

    public AudioIndexUpdateTask(AudioComposePlayer player, int mode) {
        this.player = player;
        this.mode = mode;
    }

    @Override
    public void run() {
        for (Map.Entry<String, AudioProducer> entry : player.getProducerMap().entrySet()) {
            // A producer whose index is 1 is skipped and keeps its mode.
            if (entry.getValue().getIndex() != 1) {
                player.getAudioComposer().setMode(entry.getValue().getIndex(), mode);
            }
        }
    }
}
