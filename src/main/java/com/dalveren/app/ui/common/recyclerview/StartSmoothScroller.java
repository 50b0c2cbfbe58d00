package com.dalveren.app.ui.common.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/** Smooth-scrolls until the target item's start lines up with the list's start. */
public class StartSmoothScroller extends LinearSmoothScroller {

    public StartSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
