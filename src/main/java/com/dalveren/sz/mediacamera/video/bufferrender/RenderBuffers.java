package com.dalveren.sz.mediacamera.video.bufferrender;

import java.nio.ByteBuffer;

// Two buffers used alternately; index selects the one currently being filled.
public class RenderBuffers {
    public int index = 0;
    /**
     * Always two slots; RenderTask fills buffers[index] while renderFrame uploads the other.
     */
    public ByteBuffer[] buffers = new ByteBuffer[2];
}
