/*
 * Keeps transition animations in a SparseArray keyed by integer id, taken from a builder. It can
 * play the back pair of an entry on an activity, or report whether an entry exists and is enabled.
 */
package com.dalveren.navigator.animation;

import android.app.Activity;
import android.util.SparseArray;
import android.widget.Toast;

public class AnimationRegistry {
    public SparseArray<TransitionAnimation> animations;

    public AnimationRegistry(AnimationRegistryBuilder builder) {
        // The builder's array is taken by reference, so entries put into the builder afterwards
        // are visible here too.
        this.animations = builder.animations;
    }

    public void play(Activity activity, int id) {
        TransitionAnimation animation = animations.get(id);
        // An unknown id shows a short toast and plays nothing.
        if (animation == null) {
            Toast.makeText(activity, "Feature not available", Toast.LENGTH_SHORT).show();
            return;
        }
        animation.applyBack(activity);
    }

    public boolean isEnabled(int id) {
        TransitionAnimation animation = animations.get(id);
        // Ids with no entry count as disabled.
        return animation != null && animation.enabled;
    }

    public static final class AnimationRegistryBuilder {
        public SparseArray<TransitionAnimation> animations = new SparseArray<>();
    }
}
