/*
 * Contract for a bounded frame queue: frames go in through submitFrame and come out through
 * pollFrame.
 */
package com.dalveren.sz.videoengine.contracts;

public interface FrameProcessor {
    void begin();

    void submitFrame(Frame2 frame);

    Frame2 pollFrame();

    int size();

    void clear();

    VideoCodec getCodec();

    int getCapacity();

    void release();
}
