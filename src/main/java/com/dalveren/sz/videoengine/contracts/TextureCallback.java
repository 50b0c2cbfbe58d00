/*
 * Callback that receives a render context and a renderer. TextureFrameDecoder passes one to
 * runOnGlThread so a frame is uploaded on the GL thread.
 */
package com.dalveren.sz.videoengine.contracts;

import com.dalveren.sz.mediasdk.base.SSZMediaRenderer;
import com.dalveren.sz.videoengine.context.RenderContext;

public interface TextureCallback {
    void bindTexture(RenderContext ctx, SSZMediaRenderer renderer);
}
