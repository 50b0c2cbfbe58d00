/*
 * Mutable holder for one frame: a ByteBuffer, the offset and size of the frame's data within it,
 * and a timestamp in microseconds. The constructor does not keep its length or frameCount
 * arguments.
 */
package com.dalveren.sz.videoengine.contracts;

import java.nio.ByteBuffer;

public class Frame2 {
    public ByteBuffer buffer;
    public int offset;
    public int size;
    public long timestampUs;

    public Frame2(int length, ByteBuffer buffer, int offset, int size, long timestampUs, int frameCount) {
        this.buffer = buffer;
        this.offset = offset;
        this.size = size;
        this.timestampUs = timestampUs;
    }
}
