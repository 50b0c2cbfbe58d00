package com.dalveren.videorecorder.audioprocessor;

import java.util.List;

/**
 * Holds either a list or a single segment, depending on the constructor. The other field stays
 * null.
 */
public class AudioSegmentBatch {
    public List<AudioSegment> segments;
    public AudioSegment singleSegment;
    public final int sampleRate;
    public final int channelCount;

    public AudioSegmentBatch(List<AudioSegment> segments, int sampleRate, int channelCount) {
        this.segments = segments;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
    }

    public AudioSegmentBatch(AudioSegment segment, int sampleRate, int channelCount) {
        this.singleSegment = segment;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
    }
}
