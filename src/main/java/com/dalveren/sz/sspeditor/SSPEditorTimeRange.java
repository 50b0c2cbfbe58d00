/*
 * Start and length of a time span in seconds, held in public fields that the thumbnail generator
 * reads directly.
 */
package com.dalveren.sz.sspeditor;

import java.util.Locale;

public class SSPEditorTimeRange {

    private static final String TAG = "SSPEditorTimeRange";

    public double duration; // s
    public double start; // s

    public SSPEditorTimeRange() {
        this(0.0, 0.0);
    }

    /**
     * A negative start, or a zero or negative duration, is invalid, so the default (0, 0) range
     * fails this check.
     */
    public boolean isValid() {
        return (this.start >= 0.0 && this.duration > 0.0);
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "SSPEditorTimeRange{start=%f, duration=%f}", this.start, this.duration);
    }

    public SSPEditorTimeRange(double start, double duration) {
        this.start = start;
        this.duration = duration;
    }
}
