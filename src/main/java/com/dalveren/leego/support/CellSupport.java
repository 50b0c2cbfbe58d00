package com.dalveren.leego.support;

import android.view.View;

import com.dalveren.leego.structure.BaseCell;

/**
 * Takes part in binding every cell's view: the engine asks it whether the cell may show, lets it
 * fill the view before and after the view's own binding, and tells it when the view is unbound
 * and when binding failed.
 */
public abstract class CellSupport {
    public abstract boolean isValid(BaseCell cell);

    public abstract void bindView(BaseCell cell, View view);

    public abstract void postBindView(BaseCell cell, View view);

    public abstract void unBindView(BaseCell cell, View view);

    public abstract void onCellRemoved(BaseCell cell);

    public abstract void onBindViewException(BaseCell cell, View view, Exception e);
}
