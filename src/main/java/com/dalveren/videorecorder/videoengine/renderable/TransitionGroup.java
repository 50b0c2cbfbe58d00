package com.dalveren.videorecorder.videoengine.renderable;

import java.util.ArrayList;
import java.util.List;

/** The transition effects of an edit (none clears them), drawn at the output size. */
public class TransitionGroup extends Renderable {
    public final List<Renderable> effects;
    public int outputWidth;
    public int outputHeight;

    public TransitionGroup(List<? extends Renderable> effects) {
        super(TransitionEffect.TYPE);
        this.effects = effects == null ? new ArrayList<>() : new ArrayList<>(effects);
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
