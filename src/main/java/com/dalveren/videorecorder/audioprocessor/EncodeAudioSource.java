package com.dalveren.videorecorder.audioprocessor;

import com.dalveren.videorecorder.videoprocessor.VideoProcessor;

/** Sends the mix to the export's audio encoder instead of the speaker; release ends the audio. */
public class EncodeAudioSource extends PcmSource {
    public final VideoProcessor videoProcessor;

    public EncodeAudioSource(PcmFormat format, VideoProcessor videoProcessor) {
        super(format);
        this.videoProcessor = videoProcessor;
    }

    @Override
    public void write(short[] pcm, int length) {
        if (videoProcessor != null) {
            videoProcessor.writeAudio(pcm, length);
        }
    }

    @Override
    public void flush() {
    }

    @Override
    public void release() {
        if (videoProcessor != null) {
            videoProcessor.endAudio();
        }
    }
}
