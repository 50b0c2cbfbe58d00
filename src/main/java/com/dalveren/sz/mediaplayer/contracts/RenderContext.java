package com.dalveren.sz.mediaplayer.contracts;

import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.videorecorder.mediasdk.MediaResource;

/**
 * The state of one frame as it passes through the filter chain: the texture so far, its
 * matrices, the preview and display sizes, and the framebuffers to draw through.
 */
public class RenderContext {
    public final SSZMatrix4 texMatrix = new SSZMatrix4();
    public final SSZMatrix4 scaleMatrix = new SSZMatrix4();
    public final SSZMatrix4 offsetMatrix = new SSZMatrix4();
    public final MediaResource framebufferPool = new MediaResource();
    public int textureId;
    public long timestampNs;
    public int previewWidth;
    public int previewHeight;
    public int rotation;
    public int displayWidth;
    public int displayHeight;
    /** 1 while the input is still the camera or decoder's external texture, 2 after. */
    public int renderStage;
    /** 0 crops to fill the display, 1 fits inside it. */
    public int scaleMode;
}
