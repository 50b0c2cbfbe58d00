/*
 * Finishes a snap animation. The manager's listener is told about the new position only if it
 * differs from currentPosition, and currentPosition is then updated either way. userDrag is true
 * for snaps after a drag settles and false for taps, while fromClick is always passed as false.
 */
package com.dalveren.sz.mediasdk.widget.tab;

import android.animation.Animator;

public class ScrollAnimatorListener implements Animator.AnimatorListener {
    public final CenterTabLayoutManager manager;
    public final int position;
    public final boolean userDrag;

    public ScrollAnimatorListener(CenterTabLayoutManager manager, int position, boolean userDrag) {
        this.manager = manager;
        this.position = position;
        this.userDrag = userDrag;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        final CenterTabLayoutManager manager = this.manager;
        final OnSelectChangeListener listener = manager.listener;
        if (listener != null) {
            final int position = this.position;
            if (manager.currentPosition != position) {
                listener.onSelectChanged(position, userDrag, false);
            }
        }

        manager.currentPosition = position;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
