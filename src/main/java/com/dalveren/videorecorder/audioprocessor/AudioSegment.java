/*
 * Describes one audio piece: a file path placed on the timeline between startTimeUs and endTimeUs,
 * with a trim window inside the file that repeats to fill that span. Constructors take
 * milliseconds and store microseconds. Segments order by start time but are equal by path alone.
 */
package com.dalveren.videorecorder.audioprocessor;

import java.util.concurrent.TimeUnit;

public class AudioSegment implements Comparable {

    public final String path;
    public float volume;
    /** The music's measured loudness (0 when not measured). */
    public float loudness;
    //微秒
    public final long startTimeUs;
    public final long endTimeUs;
    public long trimStartUs;
    public long trimEndUs;

    public AudioSegment(String path, long startTimeMs, long endTimeMs) {
        // Without a trim the window runs from 0 to Long.MAX_VALUE ms, which toMicros saturates to
        // Long.MAX_VALUE, so the whole file is used.
        this(path, startTimeMs, endTimeMs, 0L, Long.MAX_VALUE);
    }

    public AudioSegment(String path, long startTimeMs, long endTimeMs, long trimStartTimeMs, long trimEndTimeMs) {
        this.path = path;
        this.startTimeUs = TimeUnit.MILLISECONDS.toMicros(startTimeMs);

        // An end of zero or less, or Long.MAX_VALUE, makes the segment open-ended at
        // Long.MAX_VALUE. An end of 2,500 ms becomes 2,500,000 µs.
        if (endTimeMs > 0 && endTimeMs != Long.MAX_VALUE) {
            this.endTimeUs = TimeUnit.MILLISECONDS.toMicros(endTimeMs);
        } else {
            this.endTimeUs = Long.MAX_VALUE;
        }

        this.trimStartUs = TimeUnit.MILLISECONDS.toMicros(trimStartTimeMs);
        this.trimEndUs = TimeUnit.MILLISECONDS.toMicros(trimEndTimeMs);
    }

    @Override
    public int compareTo(Object object) {
        return Long.compare(this.startTimeUs, ((AudioSegment) object).startTimeUs);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (object == null || AudioSegment.class != object.getClass())
            return false;

        AudioSegment voice = (AudioSegment) object;
        // Only path counts, so two placements of the same file are equal, and list removal by
        // object drops the first one with that path.
        return (path.equals(voice.path));
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "SSZAudioProducerData{" +
                "mPath='" + path + '\'' +
                ", mStartMicroTime=" + startTimeUs +
                ", mEndMicroTime=" + endTimeUs +
                ", mTrimStartMicroTime=" + trimStartUs +
                ", mTrimEndMicroTime=" + trimEndUs +
                '}';
    }
}
