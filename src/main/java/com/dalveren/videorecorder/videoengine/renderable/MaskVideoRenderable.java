package com.dalveren.videorecorder.videoengine.renderable;

/** A video whose alpha masks the camera image (mask magics). */
public class MaskVideoRenderable extends VideoRenderable {
    public MaskVideoRenderable(String sourcePath, boolean loop, String fragmentShader, boolean keepAudio, String param) {
        super(sourcePath, loop, fragmentShader, keepAudio, param);
    }
}
