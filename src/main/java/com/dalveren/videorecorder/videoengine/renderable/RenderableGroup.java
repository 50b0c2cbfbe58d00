package com.dalveren.videorecorder.videoengine.renderable;

import java.util.ArrayList;
import java.util.List;

/**
 * Renderables drawn together; the engine walks its children.
 */
public class RenderableGroup extends Renderable {
    public final List<Renderable> children;

    public RenderableGroup(List<? extends Renderable> children) {
        this(children, 0);
    }

    public RenderableGroup(List<? extends Renderable> children, int type) {
        super(type);
        this.children = children == null ? new ArrayList<>() : new ArrayList<>(children);
    }
}
