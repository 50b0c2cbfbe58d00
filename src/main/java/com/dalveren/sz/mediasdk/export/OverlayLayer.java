package com.dalveren.sz.mediasdk.export;

import com.dalveren.sz.videoengine.contracts.VideoExporter;

/** A sticker drawn over the rendered segments between startMicros and endMicros, in its slot. */
public class OverlayLayer {
    public final VideoExporter layer;
    public final long startMicros;
    public final long endMicros;
    public final int index;

    public OverlayLayer(VideoExporter layer, long startMicros, long endMicros, int index) {
        this.layer = layer;
        this.startMicros = startMicros;
        this.endMicros = endMicros;
        this.index = index;
    }

    public boolean contains(long timeUs) {
        return timeUs >= startMicros && timeUs <= endMicros;
    }
}
