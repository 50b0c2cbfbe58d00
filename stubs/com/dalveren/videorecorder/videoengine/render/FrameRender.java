package com.dalveren.videorecorder.videoengine.render;

/**
 * Stands for the video engine's frame render stage (its GL drawing is not rebuilt): it holds the
 * span (us) it draws in, whether it is on, its fragment shader (null: the plain copy) and rotation.
 */
public class FrameRender {
    public final long startTimeUs;
    public final long endTimeUs;
    public final boolean enabled;
    public final String fragmentShader;
    public final int rotation;

    public FrameRender(long startTimeUs, long endTimeUs, boolean enabled, String fragmentShader, int rotation) {
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        this.enabled = enabled;
        this.fragmentShader = fragmentShader;
        this.rotation = rotation;
    }
}
