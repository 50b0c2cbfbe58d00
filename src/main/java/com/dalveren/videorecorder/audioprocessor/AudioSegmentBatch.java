/*
 * Groups audio segments with a track volume and voice effect. One constructor fills the segment
 * list and leaves singleSegment null; the other does the reverse.
 */
package com.dalveren.videorecorder.audioprocessor;

import java.util.List;

public class AudioSegmentBatch {
    public List<AudioSegment> segments;
    public AudioSegment singleSegment;
    /** The track's volume, 100 = as recorded. */
    public final int volume;
    public final int voiceEffect;

    public AudioSegmentBatch(List<AudioSegment> segments, int volume, int voiceEffect) {
        this.segments = segments;
        this.volume = volume;
        this.voiceEffect = voiceEffect;
    }

    public AudioSegmentBatch(AudioSegment segment, int volume, int voiceEffect) {
        this.singleSegment = segment;
        this.volume = volume;
        this.voiceEffect = voiceEffect;
    }
}
