/*
 * Media entry holding an index, a path and a tag, plus either a GL texture or a byte buffer.
 * hasData is true as soon as either of the two is set.
 */
package com.dalveren.sz.videoengine.contracts;

import com.dalveren.sz.videoengine.context.GlTexture;

import java.nio.ByteBuffer;

public class MediaItem {
    public int index;
    public String path;
    public String tag;
    public boolean cached;
    public GlTexture texture;
    public ByteBuffer buffer;

    public boolean hasData() {
        return this.texture != null || this.buffer != null;
    }
}
