/*
 * Contract for a codec that reports whether it is ready, whether it has reached end of stream, and
 * whether a given time can be sought.
 */
package com.dalveren.sz.videoengine.contracts;

public interface VideoCodec {
    boolean isReady();

    boolean isSeekable(long timeUs);

    boolean isEndOfStream();

    void release();
}
