/*
 * Keeps a reference to the effects activity for transition-effects view callbacks and adds no
 * method bodies.
 */
package com.dalveren.sz.mediasdk.effects;

public class EffectsViewListener implements SSZTransitionEffectsView.TransitionEffectsListener {

    public final SSZTransitionEffectsActivity activity;

    public EffectsViewListener(SSZTransitionEffectsActivity activity) {
        this.activity = activity;
    }

}
