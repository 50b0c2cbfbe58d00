package com.dalveren.sz.bizcommon.rn.viewpage2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager over a RecyclerView that JS supplies (found among its children): one item per page,
 * snapping page by page, vertically or horizontally, reporting scroll, state and selection the
 * way ViewPager2 does.
 */
public class VertViewPager extends FrameLayout {

    public abstract static class OnPageChangeCallback {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    /**
     * Hands every page event to each registered callback in order.
     */
    public static class CompositeCallback extends OnPageChangeCallback {
        public final List<OnPageChangeCallback> callbacks = new ArrayList<>();

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
                callback.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
                callback.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
                callback.onPageScrollStateChanged(state);
            }
        }
    }

    public final CompositeCallback pageChangeCallbacks = new CompositeCallback();
    public RecyclerView recyclerView;
    public int currentItem = 0;
    public int startPosition = 0;
    public int orientation = ViewPager2.ORIENTATION_HORIZONTAL;
    public int offscreenPageLimit = -1;
    public boolean userInputEnabled = true;
    public PageTransformer pageTransformer;
    private int scrollState = ViewPager2.SCROLL_STATE_IDLE;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();

    public VertViewPager(Context context) {
        super(context);
    }

    /**
     * Makes the given RecyclerView the pages of this pager.
     */
    public void addReactRecyclerView(RecyclerView view) {
        if (recyclerView == view) {
            return;
        }
        recyclerView = view;
        view.setLayoutManager(new PageLayoutManager(getContext()));
        snapHelper.attachToRecyclerView(view);
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // RecyclerView's idle/dragging/settling values equal ViewPager2's
                if (newState != scrollState) {
                    scrollState = newState;
                    pageChangeCallbacks.onPageScrollStateChanged(newState);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapped = snapHelper.findSnapView(rv.getLayoutManager());
                    if (snapped != null) {
                        selectPage(rv.getChildAdapterPosition(snapped));
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                dispatchScrolled();
            }
        });
        if (startPosition > 0) {
            setCurrentItem(startPosition, false);
        }
    }

    private void dispatchScrolled() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager) || layoutManager.getChildCount() == 0) {
            return;
        }
        int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        View first = layoutManager.findViewByPosition(position);
        if (first == null) {
            return;
        }
        boolean vertical = orientation == ViewPager2.ORIENTATION_VERTICAL;
        int size = vertical ? first.getHeight() : first.getWidth();
        int offsetPx = vertical ? -first.getTop() : -first.getLeft();
        float offset = size == 0 ? 0f : offsetPx / (float) size;
        pageChangeCallbacks.onPageScrolled(position, offset, offsetPx);
        if (pageTransformer != null) {
            for (int i = 0; i < layoutManager.getChildCount(); i++) {
                View page = layoutManager.getChildAt(i);
                int pagePosition = layoutManager.getPosition(page);
                pageTransformer.transformPage(page, pagePosition - (position + offset));
            }
        }
    }

    private void selectPage(int position) {
        if (position != RecyclerView.NO_POSITION && position != currentItem) {
            currentItem = position;
            pageChangeCallbacks.onPageSelected(position);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (recyclerView == null) {
            startPosition = item;
            return;
        }
        if (smoothScroll) {
            recyclerView.smoothScrollToPosition(item);
        } else {
            recyclerView.scrollToPosition(item);
        }
        selectPage(item);
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return recyclerView == null ? null : recyclerView.getAdapter();
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
        if (recyclerView != null) {
            setCurrentItem(startPosition, false);
        }
    }

    public void setUserInputEnabled(boolean enabled) {
        this.userInputEnabled = enabled;
    }

    public void setOffscreenPageLimit(int limit) {
        this.offscreenPageLimit = limit;
        if (recyclerView != null) {
            recyclerView.requestLayout();
        }
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).setOrientation(orientation);
        }
    }

    public void setPageTransformer(PageTransformer transformer) {
        this.pageTransformer = transformer;
        if (recyclerView != null) {
            dispatchScrolled();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !userInputEnabled || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return userInputEnabled && super.onTouchEvent(ev);
    }

    /**
     * Pages fill the pager; pages beyond the visible one are laid out ahead as offscreenPageLimit
     * asks.
     */
    private class PageLayoutManager extends LinearLayoutManager {
        PageLayoutManager(Context context) {
            super(context, orientation, false);
        }

        @Override
        protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
            if (offscreenPageLimit <= 0) {
                super.calculateExtraLayoutSpace(state, extraLayoutSpace);
                return;
            }
            int page = getOrientation() == VERTICAL ? getHeight() : getWidth();
            extraLayoutSpace[0] = page * offscreenPageLimit;
            extraLayoutSpace[1] = page * offscreenPageLimit;
        }
    }
}
