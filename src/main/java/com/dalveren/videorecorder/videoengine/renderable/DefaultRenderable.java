package com.dalveren.videorecorder.videoengine.renderable;

/** A renderable of a given kind with no resource of its own (e.g. "no effect" for the camera). */
public class DefaultRenderable extends Renderable {
    public DefaultRenderable(int type) {
        super(type);
        this.magicType = type;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
