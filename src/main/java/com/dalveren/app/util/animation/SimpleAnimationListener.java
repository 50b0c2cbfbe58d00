package com.dalveren.app.util.animation;

import android.view.animation.Animation;

/**
 * An animation listener whose three callbacks do nothing; subclasses override the ones they use.
 */
public abstract class SimpleAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
