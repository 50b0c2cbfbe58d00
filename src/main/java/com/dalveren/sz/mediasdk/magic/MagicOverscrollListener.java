/*
 * Watches the overscroll state of the magic effect list and asks the owning fragment to reload
 * thumbnails when not all have loaded.
 */
package com.dalveren.sz.mediasdk.magic;

import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.IOverScrollStateListener;

public class MagicOverscrollListener implements IOverScrollStateListener {

    public final MagicEffectListFragment adapter;

    public MagicOverscrollListener(MagicEffectListFragment adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onOverScrollStateChange(IOverScrollDecor decor, int oldState, int newState) {
        // 3 is the bounce-back state
        if (newState == 3) {
            // The static helper takes the fragment; every other state change is ignored.
            MagicEffectListFragment.refreshThumbnailsIfNotAllLoaded(adapter);
        }
    }
}
