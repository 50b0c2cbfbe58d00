package com.dalveren.videorecorder.videoengine.renderable;

/**
 * Something the render engine draws over a time span of the video: an effect, a sticker, a
 * magic, a background. The type tells the engine which renderer takes it; times are in ms.
 */
public abstract class Renderable {
    public int type;
    public String name;
    public String resourcePath;
    public long startTime;
    public long endTime = Long.MAX_VALUE;
    public int zOrder;
    /** The kind of magic this renderable belongs to (1 video, 2 image, 3 image sequence background). */
    public int magicType;
    public String id;

    protected Renderable(int type) {
        this.type = type;
    }

    protected Renderable(int type, long startTime, long endTime) {
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /** Whether the given time (ms) falls within this renderable's span. */
    public boolean isActiveAt(long timeMs) {
        return timeMs >= startTime && timeMs <= endTime;
    }

    /** Whether it names a resource and a span the engine can draw. */
    public boolean isValid() {
        return resourcePath != null && !resourcePath.isEmpty() && startTime <= endTime;
    }

    /**
     * The engine that draws this renderable's own frames at the given size; null for renderables
     * without frames of their own (kinds that play a video or image sequence override it).
     */
    public com.dalveren.videorecorder.offlinerender.OfflineRenderEngine createOfflineRender(int width, int height) {
        return null;
    }
}
