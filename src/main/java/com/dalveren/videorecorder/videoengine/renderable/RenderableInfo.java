package com.dalveren.videorecorder.videoengine.renderable;

/** A magic made of several renderables: element 0 the background, element 1 (if any) the foreground. */
public class RenderableInfo extends Renderable {
    public final Renderable[] renderables;

    public RenderableInfo(int magicType, Renderable[] renderables) {
        super(magicType);
        this.magicType = magicType;
        this.renderables = renderables;
    }

    @Override
    public boolean isValid() {
        return renderables != null && renderables.length > 0;
    }
}
