package com.dalveren.videorecorder.videoengine.renderable;

/** A magic effect: a fragment shader over the camera or video image, with its parameter. */
public class MagicRenderable extends Renderable {
    public static final int TYPE = 9;
    public String fragmentShader;
    public String param;

    public MagicRenderable(String fragmentShader, String param) {
        super(TYPE);
        this.fragmentShader = fragmentShader;
        this.param = param;
    }

    protected MagicRenderable(int type, String fragmentShader, String param) {
        super(type);
        this.fragmentShader = fragmentShader;
        this.param = param;
    }
}
