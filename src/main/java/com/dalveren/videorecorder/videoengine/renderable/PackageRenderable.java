package com.dalveren.videorecorder.videoengine.renderable;

/** A magic package (a folder of effect resources); a short one plays once when applied by a click. */
public class PackageRenderable extends Renderable {
    public static final int TYPE = 1;
    public final boolean shortPlay;

    public PackageRenderable(String packagePath, boolean shortPlay) {
        super(TYPE);
        this.resourcePath = packagePath;
        this.shortPlay = shortPlay;
        this.magicType = TYPE;
    }
}
