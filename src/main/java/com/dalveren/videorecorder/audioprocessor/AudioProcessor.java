package com.dalveren.videorecorder.audioprocessor;

/** A source of mixed audio driven one frame at a time by a player or an encode thread. */
public interface AudioProcessor {
    boolean prepare(boolean loop);

    /** Processes the next frame and returns the position reached (us). */
    long processNext();

    boolean isEnded();

    void flush();

    void seekTo(long positionUs);

    void release();
}
