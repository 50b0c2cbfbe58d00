package com.dalveren.navigator.animation.factory;

import com.dalveren.es.R;
import com.dalveren.navigator.animation.TransitionAnimation;

/** The transition of a plain push: the new screen slides in from the right and out to it on back. */
public class DefaultAnimation extends TransitionAnimation {
    public DefaultAnimation() {
        enterAnim = R.anim.slide_in_from_right;
        exitAnim = R.anim.not_move_ani;
        backEnterAnim = R.anim.not_move_ani;
        backExitAnim = R.anim.slide_out_to_right;
    }
}
