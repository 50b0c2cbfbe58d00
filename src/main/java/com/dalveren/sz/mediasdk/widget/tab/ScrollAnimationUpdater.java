/*
 * Applies each frame of a snap animation by scrolling the manager's children by the difference
 * from the previous animated value, which keeps scrollOffset in step. Example: values 0, 40 and
 * 110 scroll by 40 and then by 70.
 */
package com.dalveren.sz.mediasdk.widget.tab;

import android.animation.ValueAnimator;

public class ScrollAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final CenterTabLayoutManager manager;

    public ScrollAnimationUpdater(CenterTabLayoutManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        final int progress = (Integer) animation.getAnimatedValue();
        final CenterTabLayoutManager manager = this.manager;
        final int dx = progress - manager.lastAnimatedOffset;
        manager.scrollOffset += dx;
        manager.offsetChildrenHorizontal(-dx);
        manager.lastAnimatedOffset = progress;
    }
}
