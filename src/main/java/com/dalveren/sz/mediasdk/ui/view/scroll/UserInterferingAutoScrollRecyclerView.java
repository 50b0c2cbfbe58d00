package com.dalveren.sz.mediasdk.ui.view.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that scrolls by itself to follow playback, unless the user touched it lately:
 * lastInterferingTime is when the user last touched it, and autoScrollEnabled turns the
 * following on or off.
 */
public class UserInterferingAutoScrollRecyclerView extends RecyclerView {
    public boolean autoScrollEnabled = true;
    public long lastInterferingTime;

    public UserInterferingAutoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        lastInterferingTime = System.currentTimeMillis();
        return super.dispatchTouchEvent(ev);
    }
}
