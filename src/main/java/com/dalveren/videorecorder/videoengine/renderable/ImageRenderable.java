package com.dalveren.videorecorder.videoengine.renderable;

/** A still image drawn by a magic (e.g. a segmented background). */
public class ImageRenderable extends MagicRenderable {
    public static final int MAGIC_TYPE = 2;
    public String imagePath;
    public boolean loop;

    public ImageRenderable(String imagePath, boolean loop, String fragmentShader, String param) {
        super(MAGIC_TYPE, fragmentShader, param);
        this.imagePath = imagePath;
        this.resourcePath = imagePath;
        this.loop = loop;
        this.magicType = MAGIC_TYPE;
    }
}
