package com.dalveren.app.ui.common.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/** Smooth-scrolls until the target item's end lines up with the list's end. */
public class EndSmoothScroller extends LinearSmoothScroller {

    public EndSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_END;
    }
}
