/*
 * Runnable that flushes one track in the player's audio composer: it looks up the producer for
 * trackId in the player's producer map and passes that producer's index to flush.
 */
package com.dalveren.sz.sszplayer.audio;

import com.dalveren.videorecorder.audioprocessor.AudioProducer;
import com.dalveren.videorecorder.audioprocessor.BaseProcessor;

public final class AudioFlushTask implements Runnable {

    public final AudioComposePlayer player;
    public final String trackId;

    public AudioFlushTask(AudioComposePlayer player, String trackId) {
        this.player = player;
        this.trackId = trackId;
    }

    @Override
    public void run() {
        AudioComposePlayer player = this.player;
        BaseProcessor processor = player.getAudioComposer();
        AudioProducer producer = player.getProducerMap().get(trackId);
        // An unknown trackId passes -1.
        processor.flush(producer != null ? producer.getIndex() : -1);
    }
}
