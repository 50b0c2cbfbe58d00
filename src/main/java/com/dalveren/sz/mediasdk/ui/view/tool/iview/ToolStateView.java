/*
 * Contract for a component that tracks a tool state: it filters int event codes with isSupported,
 * takes updates and events with an untyped payload, reports its current state and lock, and
 * supplies icon item views for a state and event pair.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.iview;

import com.dalveren.sz.mediasdk.ui.view.tool.icon.BaseToolItemView;

import java.util.List;

public interface ToolStateView {
    void onStart();

    void onDestroy();

    boolean hasOpenPanel();

    boolean isSupported(int event);

    void onUpdate(int event, Object data);

    void onEvent(int event, Object data);

    void onShow();

    void setLocked(boolean lock);

    int getCurrentState();

    BaseToolItemView getIconItem(int state, int event);

    List<BaseToolItemView> getIconItems(int state, int event);
}
