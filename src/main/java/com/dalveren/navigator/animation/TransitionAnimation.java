/*
 * Holds two pairs of animation resource ids, one for forward entry and one for going back, plus an
 * enabled flag, and hands a pair to Activity.overridePendingTransition. Instances come from the
 * public no-argument constructor with everything zero and false, or from
 * TransitionAnimationBuilder.build, which copies each builder field.
 */
package com.dalveren.navigator.animation;

import android.app.Activity;

public class TransitionAnimation {
    public int backEnterAnim = 0;
    public int backExitAnim = 0;
    public int enterAnim = 0;
    public int exitAnim = 0;

    public boolean enabled = false;

    public TransitionAnimation() {
    }

    private TransitionAnimation(TransitionAnimationBuilder builder) {
        this.backEnterAnim = builder.backEnterAnim;
        this.backExitAnim = builder.backExitAnim;
        this.enterAnim = builder.enterAnim;
        this.exitAnim = builder.exitAnim;

        this.enabled = builder.enabled;
    }

    public void applyEnter(Activity activity) {
        // overridePendingTransition takes the animation of the incoming screen first and the
        // outgoing one second; a value of 0 means no animation.
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public void applyBack(Activity activity) {
        activity.overridePendingTransition(backEnterAnim, backExitAnim);
    }

    public static final class TransitionAnimationBuilder {
        public int backEnterAnim = 0;
        public int backExitAnim = 0;
        public int enterAnim = 0;
        public int exitAnim = 0;

        public boolean enabled = false;

        public TransitionAnimation build() {
            return new TransitionAnimation(this);
        }
    }
}
