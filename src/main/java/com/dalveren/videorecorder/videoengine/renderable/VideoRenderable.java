package com.dalveren.videorecorder.videoengine.renderable;

/**
 * A video drawn by a magic (e.g. a segmented background): its file, whether it loops, whether its
 * sound is kept, the clip span in microseconds and its size.
 */
public class VideoRenderable extends MagicRenderable {
    public static final int MAGIC_TYPE = 1;
    public String sourcePath;
    public boolean loop;
    public boolean keepAudio;
    public long startTimeUs;
    public long endTimeUs;
    public int width;
    public int height;

    public VideoRenderable(String sourcePath, boolean loop, String fragmentShader, boolean keepAudio, String param) {
        super(MAGIC_TYPE, fragmentShader, param);
        this.sourcePath = sourcePath;
        this.resourcePath = sourcePath;
        this.loop = loop;
        this.keepAudio = keepAudio;
        this.magicType = MAGIC_TYPE;
    }
}
