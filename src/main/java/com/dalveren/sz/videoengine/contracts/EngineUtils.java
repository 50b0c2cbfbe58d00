/*
 * Static helpers that each take a VideoExporter together with either a TrimRange or a
 * RenderContext.
 */
package com.dalveren.sz.videoengine.contracts;

import com.dalveren.sz.videoengine.context.RenderContext;

public final class EngineUtils {
    public static void applyTrim(VideoExporter exporter, TrimRange trim) {
    }

    public static void applyContext(VideoExporter exporter, RenderContext ctx) {
    }
}
