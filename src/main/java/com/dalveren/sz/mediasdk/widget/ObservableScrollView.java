package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that tells its scroll listener of each scroll.
 */
public class ObservableScrollView extends ScrollView {

    /** Told of each scroll of the view; a listener overrides what it needs. */
    public interface ScrollListener {
        default void onScrollChanged(ObservableScrollView view, int x, int y, int oldX, int oldY) {
        }
    }

    private ScrollListener scrollListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}
