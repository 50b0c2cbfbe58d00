/*
 * Forwards a selection change to the tab layout's external listener, reading that listener when it
 * runs rather than when it was posted, and does nothing if none is set.
 */
package com.dalveren.sz.mediasdk.widget.tab;

public class NotifySelectRunnable implements Runnable {
    public final CenterTabLayout layout;
    public final int position;
    public final boolean userDrag;
    public final boolean fromClick;

    public NotifySelectRunnable(CenterTabLayout layout, int position, boolean userDrag,
        boolean fromClick) {
        this.layout = layout;
        this.position = position;
        this.userDrag = userDrag;
        this.fromClick = fromClick;
    }

    @Override
    public void run() {
        OnSelectChangeListener listener = layout.listener;

        if (listener != null) {
            listener.onSelectChanged(position, userDrag, fromClick);
        }
    }
}
