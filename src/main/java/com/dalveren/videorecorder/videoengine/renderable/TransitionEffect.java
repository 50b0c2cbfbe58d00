package com.dalveren.videorecorder.videoengine.renderable;

/**
 * One transition effect over a span of the video (ms): its resource folder and animation
 * description, and how far into its own timeline the visible part starts (clipStart, ms).
 */
public class TransitionEffect extends Renderable {
    public static final int TYPE = 8;
    public final String jsonPath;
    public long clipStart;
    /** Draw with the caller's textureCache (shared by all effects of a group) instead of its own. */
    public boolean useSharedTextureCache;
    public com.dalveren.sz.videoengine.extension.TextureCache textureCache;

    public TransitionEffect(String resourcePath, String jsonPath, long startTime, long endTime) {
        super(TYPE, startTime, endTime);
        this.resourcePath = resourcePath;
        this.jsonPath = jsonPath;
    }
}
