package com.dalveren.sz.mediacamera.contracts.render;

import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediacamera.contracts.PreviewFrame;

import java.util.concurrent.ExecutorService;

/**
 * One camera frame on its way through the renderers, under the names the renderers read: the
 * texture drawn so far (format) and its size (rotation by timestamp), the output size (textureId by
 * width), the texture kind (height: 3 a YUV buffer in pixelData, 10 a 2D texture), the rotation in
 * degrees (flags), the matrices to draw with, the camera's frame (source), the executor for work
 * off the GL thread and the framebuffers to draw into (bufferPool).
 */
public class RenderFrame {
    public int format;
    public int rotation;
    public int timestamp;
    public int textureId;
    public int width;
    public int height;
    public int flags;
    public byte[] pixelData;
    public final SSZMatrix4 projectionMatrix = new SSZMatrix4();
    public final SSZMatrix4 viewMatrix = new SSZMatrix4();
    public final SSZMatrix4 transformMatrix = new SSZMatrix4();
    public PreviewFrame source;
    public ExecutorService executor;
    public FramebufferPool bufferPool = new FramebufferPool();
}
