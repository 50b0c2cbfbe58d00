/*
 * Contract for exporting rendered video at microsecond timestamps. An exporter takes a trim range
 * and an audio switch, and says whether a render context can be exported. It prepares that
 * context, encodes or writes frames, and reports output info and frame times.
 */
package com.dalveren.sz.videoengine.contracts;

import com.dalveren.sz.mediasdk.base.SSZMediaOutputInfo;
import com.dalveren.sz.mediasdk.base.SSZMediaRenderer;
import com.dalveren.sz.videoengine.context.RenderContext;

public interface VideoExporter {
    void setAudioEnabled(boolean enabled);

    SSZMediaOutputInfo getOutputInfo(long timeUs, RenderContext context);

    void setTrim(TrimRange range);

    boolean canExport(RenderContext context);

    void encodeFrame(long timeUs, RenderContext context);

    void prepareContext(RenderContext ctx);

    void writeFrame(long timeUs, RenderContext ctx, SSZMediaRenderer sfr);

    long getFrameTime(long timeUs, RenderContext context);
}
