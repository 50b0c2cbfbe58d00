package com.dalveren.navigator.animation.factory;

import android.app.Activity;

import com.dalveren.navigator.animation.TransitionAnimation;

/** Animation type 0: leaves the system's own activity transition in place. */
public class DefaultAnimation extends TransitionAnimation {

    @Override
    public void applyEnter(Activity activity) {
    }

    @Override
    public void applyBack(Activity activity) {
    }
}
