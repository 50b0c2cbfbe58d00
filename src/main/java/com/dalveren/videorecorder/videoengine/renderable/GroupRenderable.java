package com.dalveren.videorecorder.videoengine.renderable;

import java.util.List;

/** Several renderables applied together as one magic of the given type. */
public class GroupRenderable extends Renderable {
    public final List<Renderable> children;

    public GroupRenderable(List<Renderable> children, int type) {
        super(type);
        this.magicType = type;
        this.children = children;
    }

    @Override
    public boolean isValid() {
        return children != null && !children.isEmpty();
    }
}
