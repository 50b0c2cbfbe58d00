package com.dalveren.videorecorder.audioprocessor;

/**
 * PCM shape a producer decodes to, plus its output volume (stored in outputChannels, 0..100) and
 * voice effect.
 */
public class AudioProducerConfig {
    public final int sampleRate;
    public final int channelCount;
    public final int bytesPerSample;
    public int outputChannels = 100;
    public int voiceEffectType = 0;

    public AudioProducerConfig(int sampleRate, int channelCount, int bytesPerSample) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.bytesPerSample = bytesPerSample;
    }

    public AudioProducerConfig(int sampleRate, int bytesPerSample, int channelCount, int volume) {
        this(sampleRate, channelCount, bytesPerSample);
        this.outputChannels = volume;
    }
}
