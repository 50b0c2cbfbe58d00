/*
 * Contract for a source that produces frames at microsecond timestamps and goes through init,
 * seek, flush and release steps.
 */
package com.dalveren.sz.videoengine.contracts;

public interface FrameDecoder {
    void updateFrame(long timeStampUs);

    void refreshFrame(long timeStampUs);

    boolean isFrameReady(long timeStampUs);

    void flush();

    boolean init();

    void release();

    void seekTo(long timeStampUs);
}
