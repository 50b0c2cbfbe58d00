/*
 * Lays out every tab in a single row, with the current tab centered, and scrolls them horizontally
 * by keeping a running scrollOffset. Each layout records a TabSlot per tab, holding its edges
 * relative to the view center. A settled drag or a tap snaps the row, through a 200 ms animation,
 * to the center of one slot. When that animation ends, the listener is notified and
 * currentPosition is updated, so the next layout centers the same tab.
 */
package com.dalveren.sz.mediasdk.widget.tab;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

public class CenterTabLayoutManager extends RecyclerView.LayoutManager {

    public OnSelectChangeListener listener;
    public ValueAnimator scrollAnimator;
    /**
     * Index of the tab laid out at the center; it is updated when a snap animation ends.
     */
    public int currentPosition = 0;

    /**
     * Limits for scrollOffset: the centers of the first and last tab slots, relative to the view
     * center.
     */
    public int maxOffset = 0;
    public int minOffset = 0;
    /**
     * Horizontal distance scrolled since the last layout, in the same coordinates as the slot
     * edges; 0 means the current tab is centered.
     */
    public int scrollOffset = 0;
    /**
     * Last animated value applied by ScrollAnimationUpdater, so that each frame scrolls only by
     * the difference from the one before.
     */
    public int lastAnimatedOffset = 0;
    public ArrayList<TabSlot> tabSlots = new ArrayList<>();
    /**
     * Cleared after the first layout that has slots and a listener, so the initial notification is
     * posted once per manager.
     */
    public boolean needsInitialScroll = true;
    public Handler handler = new Handler();

    @NonNull
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(@NonNull RecyclerView.Recycler recycler,
        @NonNull RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
        } else {
            detachAndScrapAttachedViews(recycler);

            // An out-of-range index, for example after setItems with fewer tabs, falls back to the
            // first tab.
            if (currentPosition < 0 || currentPosition >= getItemCount()) {
                {
                    currentPosition = 0;
                }
            }

            // Each layout rebuilds all positions from scratch with the current tab centered, so
            // the scroll state starts again at zero.
            scrollOffset = 0;
            maxOffset = 0;
            minOffset = 0;
            tabSlots.clear();

            final View view = recycler.getViewForPosition(currentPosition);
            measureChildWithMargins(view, 0, 0);
            int centerView = getWidth() / 2;
            // Example: a width of 1000 and a 100-pixel current tab give left 450, so the tab spans
            // 450 to 550.
            int left = getWidth() / 2 - getViewWidthWithMargins(view) / 2;
            int top = getPaddingTop();

            int right;
            int bottom;
            ArrayList<TabSlot> slots;

            // layout next
            for (int i = currentPosition; i < getItemCount(); ++i) {
                final View child = recycler.getViewForPosition(i);
                addView(child, i);

                measureChildWithMargins(child, 0, 0);
                right = getViewWidthWithMargins(child) + left;
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
                bottom = getDecoratedMeasuredHeight(child) + p.topMargin + p.bottomMargin + top;

                layoutDecoratedWithMargins(child, left, top, right, bottom);
                TabSlot tabSlot = new TabSlot();
                tabSlot.position = i;
                // Slot edges are stored relative to the view center, with start as the right edge
                // and end as the left. Continuing the example, the current tab gets start 50 and
                // end -50. A 120-pixel next tab spans 550 to 670, giving start 170, end 50 and
                // center 110, which is the scrollOffset that centers it.
                tabSlot.start = right - centerView;
                tabSlot.end = left - centerView;
                tabSlots.add(tabSlot);
                left = right;
            }

            // layout prev
            right = getWidth() / 2 - getViewWidthWithMargins(view) / 2;
            for (int i = currentPosition - 1; i >= 0; --i) {
                final View child = recycler.getViewForPosition(i);
                addView(child, i);

                measureChildWithMargins(child, 0, 0);
                int newLeft = right - getViewWidthWithMargins(child);

                TabSlot tabSlot = new TabSlot();
                tabSlot.position = i;
                tabSlot.start = right - centerView;
                tabSlot.end = newLeft - centerView;
                slots = tabSlots;
                slots.add(tabSlot);
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
                bottom = getDecoratedMeasuredHeight(child) + p.topMargin + p.bottomMargin + top;
                layoutDecoratedWithMargins(child, newLeft, top, right, bottom);
                right = newLeft;
            }

            if (tabSlots.size() > 0) {
                // Sorting by position puts the leftmost tab first, so the first and last centers
                // bound the scroll range.
                Collections.sort(tabSlots);
                maxOffset = TabSlot.getCenter(tabSlots.get(tabSlots.size() - 1));
                minOffset = TabSlot.getCenter(tabSlots.get(0));
            }

            if (needsInitialScroll && tabSlots.size() > 0 && listener != null) {
                needsInitialScroll = false;
                int position = currentPosition;

                // Posted rather than called directly, so the listener runs after this layout pass;
                // it reports the centered tab with fromClick set to true.
                handler.post(new ScrollToTabRunnable(this, position));
            }
        }
    }

    public int getViewWidthWithMargins(View child) {
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + p.leftMargin + p.rightMargin;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            for (final TabSlot slot : tabSlots) {
                // Snaps to the slot whose edges contain the current offset. An offset lying
                // exactly on a shared edge matches the lower position, because the slots are
                // sorted. The true flag reaches the listener as userDrag.
                int center = scrollOffset;
                if (center <= slot.start && center >= slot.end) {
                    smoothScrollToSlot(slot, true);
                    break;
                }
            }
        } else if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            // Starting a new drag ends any running snap; ValueAnimator.end() jumps that snap to
            // its final value.
            cancelAnimation();
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler,
        RecyclerView.State state) {
        int travel = dx;
        // Scrolling is damped to 60% of the requested distance, truncated toward zero, and then
        // clamped so that scrollOffset stays between minOffset and maxOffset. Example: dx 100 at
        // offset 0 with maxOffset 40 gives 60, which is clamped to 40. Returning less than dx
        // tells RecyclerView that the rest was not consumed.
        travel = (int) (0.6d * travel);

        if (scrollOffset + travel < minOffset) {
            travel = minOffset - scrollOffset;
        } else if (scrollOffset + travel > maxOffset) {
            travel = maxOffset - scrollOffset;
        }

        scrollOffset += travel;
        offsetChildrenHorizontal(-travel);
        return travel;
    }

    /**
     * Uses end() rather than cancel(), so the animator's end listener still runs.
     */
    public void cancelAnimation() {
        final ValueAnimator animator = scrollAnimator;
        if (animator != null && (animator.isStarted() || animator.isRunning())) {
            animator.end();
        }
    }

    /**
     * Animates scrollOffset from its current value to the slot's center over 200 ms, and the
     * smooth flag is passed on as the userDrag value reported when the animation ends. Example: an
     * offset of 30 and a slot centered at 110 animate a scroll of 80.
     */
    public final void smoothScrollToSlot(TabSlot newTarget, boolean smooth) {
        int dx = (newTarget.start + newTarget.end) / 2 - scrollOffset;
        lastAnimatedOffset = 0;
        int position = newTarget.position;
        cancelAnimation();
        scrollAnimator = ValueAnimator.ofInt(0, dx);
        scrollAnimator.setDuration(200L);
        scrollAnimator.setInterpolator(new LinearInterpolator());
        scrollAnimator.addUpdateListener(new ScrollAnimationUpdater(this));
        scrollAnimator.addListener(new ScrollAnimatorListener(this, position, smooth));
        scrollAnimator.start();
    }

    /**
     * One laid-out tab: its position plus its right (start) and left (end) edges relative to the
     * view center at zero scroll, so start is never less than end.
     */
    public static class TabSlot implements Comparable {
        public int position;
        public int start;
        public int end;

        public static int getCenter(TabSlot tabSlot) {
            return (tabSlot.start + tabSlot.end) / 2;
        }

        /**
         * Orders slots by adapter position; comparing against any other type throws
         * ClassCastException.
         */
        @Override
        public int compareTo(Object o) {
            TabSlot _this = (TabSlot) o;
            return position - _this.position;
        }
    }
}
