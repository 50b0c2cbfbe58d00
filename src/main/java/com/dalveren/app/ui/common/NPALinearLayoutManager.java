package com.dalveren.app.ui.common;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager with predictive item animations turned off ("no predictive
 * animations"), so adapter updates that arrive during a layout pass don't trip the item animator.
 */
public class NPALinearLayoutManager extends LinearLayoutManager {

    public NPALinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
