/*
 * Lifecycle observer that has the edit fragment reapply its bottom-bar entity whenever the
 * observed effect entity changes; the delivered value itself is not used.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import androidx.lifecycle.Observer;

import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;

public final class EffectEntityObserver
        implements Observer<SSZMediaMagicEffectEntity> {

    public final EditFragment fragment;

    @Override
    public final void onChanged(SSZMediaMagicEffectEntity entity) {
        EditFragment fragment = this.fragment;

        fragment.applyBottomBarEntity();
    }

    public EffectEntityObserver(EditFragment fragment) {
        this.fragment = fragment;
    }
}
