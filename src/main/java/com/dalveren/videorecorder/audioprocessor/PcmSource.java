package com.dalveren.videorecorder.audioprocessor;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays the mixed 16-bit PCM of a composition through an AudioTrack, created on first write.
 */
public class PcmSource {
    public final PcmFormat format;
    public AudioTrack track;

    public PcmSource(PcmFormat format) {
        this.format = format;
    }

    public void write(short[] pcm, int length) {
        if (track == null) {
            int channelMask = format.channelCount == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
            int minSize = AudioTrack.getMinBufferSize(format.sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT);
            track = new AudioTrack(AudioManager.STREAM_MUSIC, format.sampleRate, channelMask,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, length * 2), AudioTrack.MODE_STREAM);
            track.play();
        }
        track.write(pcm, 0, length);
    }

    public void flush() {
        if (track != null) {
            track.flush();
        }
    }

    public void release() {
        if (track != null) {
            track.release();
            track = null;
        }
    }
}
