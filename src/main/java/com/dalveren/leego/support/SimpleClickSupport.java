package com.dalveren.leego.support;

import android.view.View;

import com.dalveren.leego.structure.BaseCell;

/**
 * Handles the cells' clicks; subclasses act in defaultClick. In optimized mode a click goes
 * straight there; otherwise only clicks on enabled views do.
 */
public abstract class SimpleClickSupport {
    private boolean optimizedMode;

    public void setOptimizedMode(boolean optimizedMode) {
        this.optimizedMode = optimizedMode;
    }

    public void onClick(View targetView, BaseCell cell, int eventType) {
        if (optimizedMode || targetView.isEnabled()) {
            defaultClick(targetView, cell, eventType);
        }
    }

    public abstract void defaultClick(View targetView, BaseCell cell, int eventType);
}
