package com.dalveren.videorecorder.videoengine.renderable;

import com.dalveren.videorecorder.offlinerender.ImageSequenceRenderEngine;
import com.dalveren.videorecorder.offlinerender.OfflineRenderEngine;

import java.util.Locale;

/**
 * An image sequence drawn by a magic: frames firstFrame..lastFrame named by fileFormat (e.g.
 * "dir/%03d.png"), looping or not.
 */
public class OfflineRenderable extends MagicRenderable {
    public static final int MAGIC_TYPE = 3;
    public final String rootPath;
    public final String fileFormat;
    public final int firstFrame;
    public final int lastFrame;
    public final boolean loop;

    public OfflineRenderable(String rootPath, String fileFormat, String fragmentShader, int firstFrame, int lastFrame,
                             boolean loop, String param, int type) {
        super(type, fragmentShader, param);
        this.rootPath = rootPath;
        this.resourcePath = rootPath;
        this.fileFormat = fileFormat;
        this.firstFrame = firstFrame;
        this.lastFrame = lastFrame;
        this.loop = loop;
        this.magicType = MAGIC_TYPE;
    }

    public String framePath(int index) {
        return String.format(Locale.US, fileFormat, index);
    }

    @Override
    public boolean isValid() {
        return fileFormat != null && lastFrame >= firstFrame;
    }

    @Override
    public OfflineRenderEngine createOfflineRender(int width, int height) {
        return new ImageSequenceRenderEngine(this, width, height);
    }
}
