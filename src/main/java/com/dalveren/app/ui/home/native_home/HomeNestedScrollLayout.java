/*
 * Sits between the home screen's main RecyclerView and any nested-scroll ancestor, acting as
 * parent to the list and as child to the ancestor. Each vertical pre-scroll from the list is first
 * offered upward through childHelper. The rest is split between the main list and a secondary
 * RecyclerView found in the current page of page, chosen by where headerView's top edge sits. Once
 * the header reaches the top, scrolling toward the end goes to the secondary list, and scrolling
 * back first returns that list to its start. Scroll metrics come from the main list, and
 * mainRecyclerView, headerView and page must be set before any splitting happens.
 */
package com.dalveren.app.ui.home.native_home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine;
import com.dalveren.leego.BaseTangramEngine;
import com.tmall.wireless.vaf.virtualview.core.IContainer;
import com.tmall.wireless.vaf.virtualview.view.page.Page;
import com.tmall.wireless.vaf.virtualview.view.scroller.Scroller;
import com.dalveren.leego.vlayout.Range;

public class HomeNestedScrollLayout extends LinearLayout
        implements NestedScrollingParent2, NestedScrollingChild {
    /**
     * Scratch array reused by onNestedPreScroll. Only index 1 is used: it is reset to 0 on each
     * call that gets past the early returns and then holds the vertical distance this layout took
     * itself.
     */
    public final int[] nestedScrollConsumed;

    /**
     * The only target whose pre-scrolls are split; events from other children only reach the
     * ancestor.
     */
    public RecyclerView mainRecyclerView;
    public View headerView;
    /**
     * Virtual page container searched by findSliderRecyclerView; while it is null that method
     * returns null and no distance goes to a secondary list.
     */
    public Page page;

    public void setMainRV(RecyclerView recyclerView) {
        this.mainRecyclerView = recyclerView;
    }

    /**
     * Brings the discovery card into view and then resets the secondary list to its first item.
     * The card's first adapter position is placed at an offset equal to the current bottom of the
     * header card's item view. A missing card range falls back to position 0, and an exception,
     * such as a header holder that is not laid out, ends the method at that step.
     */
    public void scrollToDiscoverCards() {
        try {
            BaseTangramEngine tangramEngine = NativeHomeEngine.holder.engine;
            Range<Integer> headerRange = tangramEngine != null ? tangramEngine.getCardRange("daily_discover_header_1") : null;
            Integer headerPosition = headerRange != null ? headerRange.getLower() : null;
            RecyclerView.ViewHolder
                    viewHolder =
                    mainRecyclerView.findViewHolderForAdapterPosition(headerPosition != null ? headerPosition : 0);
            final LinearLayoutManager
                    layoutManager =
                    (LinearLayoutManager) this.mainRecyclerView.getLayoutManager();
            tangramEngine = NativeHomeEngine.holder.engine;
            Range<Integer> discoveryRange = tangramEngine != null ? tangramEngine.getCardRange("daily_discovery_1") : null;
            Integer discoveryPosition = discoveryRange != null ? discoveryRange.getLower() : null;
            // scrollToPositionWithOffset puts the item's top that many pixels below the list's top
            // padding; with a header bottom of 300, the discovery card starts 300 px down.
            layoutManager.scrollToPositionWithOffset(
                    discoveryPosition != null ? discoveryPosition : 0,
                    viewHolder.itemView.getBottom());
            RecyclerView subRecyclerView = findSliderRecyclerView();
            RecyclerView.LayoutManager subLayoutManager = subRecyclerView.getLayoutManager();
            if (subLayoutManager instanceof LinearLayoutManager)
                ((LinearLayoutManager) subLayoutManager).scrollToPositionWithOffset(0, 0);
        } catch (Exception e) {

        }
    }

    /**
     * Returns the RecyclerView behind the slider named DDItemSlider in the page now shown, or null
     * when page is null or any cast or lookup along the way fails.
     */
    public final RecyclerView findSliderRecyclerView() {
        RecyclerView subRecyclerView = null;
        try {
            if (page != null) {
                // The page view holds the previous, current and next pages in that order (only
                // the current one when there is a single page).
                ViewGroup pageView = (ViewGroup) page.getNativeView();
                // Dividing the child count by two picks index 1 of three children and index 0 of a
                // single child.
                View curView = pageView.getChildAt(pageView.getChildCount() / 2);
                Scroller sliderView = (Scroller) ((IContainer) curView).getVirtualView()
                                                                       .findViewBaseByName("DDItemSlider");
                subRecyclerView = (RecyclerView) sliderView.getNativeView();
            }
        } catch (Exception e) {
        }
        return subRecyclerView;
    }

    /**
     * These three overrides report the main list's metrics instead of this layout's, so scroll
     * indicators and canScrollVertically on this view follow the main list; until it is set,
     * LinearLayout's own values are used.
     */
    @Override
    public int computeVerticalScrollExtent() {
        if (mainRecyclerView != null) {


            return mainRecyclerView.computeVerticalScrollExtent();
        }

        return super.computeVerticalScrollExtent();
    }

    @Override
    public int computeVerticalScrollOffset() {
        if (mainRecyclerView != null) {

            return mainRecyclerView.computeVerticalScrollOffset();
        }

        return super.computeVerticalScrollOffset();
    }

    @Override
    public int computeVerticalScrollRange() {
        try {
            if (mainRecyclerView != null) {

                return mainRecyclerView.computeVerticalScrollRange();

            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
        return super.computeVerticalScrollRange();
    }



    /**
     * The parent helper records the accepted axes; the child helper forwards events to this view's
     * own nested-scroll parent.
     */
    public NestedScrollingParentHelper parentHelper;
    public NestedScrollingChildHelper childHelper;

    /**
     * This view will combine nested scroll events and dispatch it to its child views
     */
    public HomeNestedScrollLayout(Context context) {
        super(context, null);
        this.parentHelper = new NestedScrollingParentHelper(this);
        this.childHelper = new NestedScrollingChildHelper(this);
        this.nestedScrollConsumed = new int[2];
        // The override below routes this flag to childHelper, so both helpers have to exist before
        // this call.
        this.setNestedScrollingEnabled(true);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        this.childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return this.childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return this.childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return this.childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // 0: touch scroll type
        return this.childHelper.startNestedScroll(axes, 0);
    }

    @Override
    public int getNestedScrollAxes() {
        return this.parentHelper.getNestedScrollAxes();
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return this.childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return this.childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(
            int dxConsumed,
            int dyConsumed,
            int dxUnconsumed,
            int dyUnconsumed,
            int[] offsetInWindow) {
        return this.childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public void stopNestedScroll() {
        // 0: touch scroll type
        this.childHelper.stopNestedScroll(0);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // 2: vertical scroll axis
        return (axes & 2) != 0;
    }

    /**
     * Accepting a child's scroll also starts a vertical nested scroll upward, so the dispatch
     * calls that follow have a parent to reach.
     */
    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        this.parentHelper.onNestedScrollAccepted(child, target, axes);
        this.startNestedScroll(2);
    }

    /**
     * Ends the upward nested scroll together with the child's.
     */
    @Override
    public void onStopNestedScroll(View target) {
        this.parentHelper.onStopNestedScroll(target);
        this.stopNestedScroll();
    }

    @Override
    public void onNestedScroll(
            View target,
            int dxConsumed,
            int dyConsumed,
            int dxUnconsumed,
            int dyUnconsumed) {
        // Horizontal values are dropped; only the vertical consumed and leftover distances go on
        // to the ancestor.
        this.dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, null);
    }

    /**
     * Splits one vertical pre-scroll step. The ancestor gets the first claim through
     * dispatchNestedPreScroll, which adds its share to consumed, and offset is what remains,
     * positive when scrolling toward the end of the list. The header's top picks the branch. The
     * share this layout takes is added to consumed[1], so the main list then scrolls only by what
     * is left.
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        this.dispatchNestedPreScroll(dx, dy, consumed, null);
        // Without an attached header, or when the target is not the main list, only the ancestor's
        // share is applied.
        if (headerView == null || headerView.getParent() == null) return;
        if (target != mainRecyclerView) return;
        int offset = dy - consumed[1];
        nestedScrollConsumed[1] = 0;
        // The header's top edge relative to its parent; 0 or less means it has reached or passed
        // the top.
        int mainScrollY = headerView.getTop();

        RecyclerView subRecyclerView = findSliderRecyclerView();

        if (mainScrollY <= 0) {
            if (offset <= 0) {
                if (subRecyclerView != null) {
                    // 手指向下滑， 列表、recyclerview、感应区缓缓滑到和头部一样高，并吃掉相距
                    int subScrollY = subRecyclerView.computeVerticalScrollOffset();
                    // The secondary list is already at its start, so nothing is taken and the main
                    // list scrolls by the full offset.
                    if (subScrollY == 0) {

                    } else if (subScrollY > Math.abs(offset)) {
                        // The secondary list can absorb the whole step: with subScrollY 120 and
                        // offset -50 it moves back 50 and -50 is consumed.
                        try {
                            subRecyclerView.scrollBy(0, offset);
                        } catch (Exception e) {
                            AppLogger.logException(e);
                        }
                        nestedScrollConsumed[1] = offset;
                    } else {
                        // The step is larger than the secondary list's remaining offset. With
                        // subScrollY 30 and offset -50, the secondary list scrolls -30 to its
                        // start, the main list scrolls -20, and -50 is consumed, so the main list
                        // does not move again.
                        try {
                            subRecyclerView.scrollBy(0, -subScrollY);
                        } catch (Exception e) {
                            AppLogger.logException(e);
                        }
                        if (mainRecyclerView != null) {
                            try {
                                mainRecyclerView.scrollBy(0, subScrollY + offset);
                            } catch (Exception e) {
                                AppLogger.logException(e);
                            }
                            nestedScrollConsumed[1] = offset;
                        } else {
                            nestedScrollConsumed[1] = -subScrollY;
                        }
                    }
                }
            } else {
                // With the header at the top and scrolling toward the end, the secondary list
                // scrolls the full offset, and all of it is consumed whether or not that list
                // could move that far.
                if (subRecyclerView != null) {
                    try {
                        subRecyclerView.scrollBy(0, offset);
                    } catch (Exception e) {
                        AppLogger.logException(e);
                    }
                    nestedScrollConsumed[1] = offset;
                }
            }
        } else {
            if (offset <= 0) {
                if (subRecyclerView != null) {
                    // While the header is still below the top, a backward step snaps the secondary
                    // list to its first item and leaves the distance to the main list.
                    subRecyclerView.scrollToPosition(0);
                }

            } else {
                // While the header's distance to the top exceeds the step, the main list scrolls
                // the whole offset itself.
                if (mainScrollY > offset) {

                } else {
                    // Otherwise the main list scrolls just far enough to bring the header to the
                    // top and the secondary list takes the rest: with mainScrollY 40 and offset
                    // 100, the main list moves 40, the secondary list 60, and 100 is consumed.
                    if (mainRecyclerView != null) {
                        try {
                            mainRecyclerView.scrollBy(0, mainScrollY);
                        } catch (Exception e) {
                            AppLogger.logException(e);
                        }

                        if (subRecyclerView != null) {
                            try {
                                subRecyclerView.scrollBy(0, offset - mainScrollY);
                            } catch (Exception e) {
                                AppLogger.logException(e);
                            }
                            nestedScrollConsumed[1] = offset;
                        } else {
                            nestedScrollConsumed[1] = mainScrollY;
                        }

                    }
                }
            }
        }

        // Added rather than assigned, so the ancestor's share from the first dispatch is kept.
        consumed[1] += nestedScrollConsumed[1];
    }

    /**
     * Both fling callbacks return false, so the target list handles flings itself.
     */
    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    /**
     * The typed variants ignore the scroll type and reuse the untyped logic, so non-touch steps
     * are split the same way as touch ones.
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        return this.onStartNestedScroll(child, target, axes);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes, int type) {
        this.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public void onStopNestedScroll(View target, int type) {
        this.onStopNestedScroll(target);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        this.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        onNestedPreScroll(target, dx, dy, consumed);
    }
}
