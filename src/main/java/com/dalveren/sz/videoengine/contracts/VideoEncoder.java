/*
 * Contract for an encoder that can be switched on or off and encodes one sample per call. Each
 * call is given the render context, the time range, a timestamp, an index and the renderer.
 */
package com.dalveren.sz.videoengine.contracts;

import com.dalveren.sz.mediasdk.base.SSZMediaRenderer;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.videorecorder.videoengine.TimeRange;

public interface VideoEncoder {
    boolean setEnabled(boolean enabled);

    void encodeSample(RenderContext context, TimeRange range, long timeUs, int index, SSZMediaRenderer renderer);
}
