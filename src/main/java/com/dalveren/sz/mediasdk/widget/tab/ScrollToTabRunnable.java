/*
 * Reports the tab centered by the first layout to the manager's listener, with userDrag false and
 * fromClick true; the listener was checked to be non-null before this was posted.
 */
package com.dalveren.sz.mediasdk.widget.tab;

public final class ScrollToTabRunnable implements Runnable {
    @Override
    public final void run() {
        final CenterTabLayoutManager manager = this.manager;
        final int position = this.position;
        manager.listener.onSelectChanged(position, false, true);
    }

    public ScrollToTabRunnable(CenterTabLayoutManager manager, int position) {
        this.manager = manager;
        this.position = position;
    }

    public final CenterTabLayoutManager manager;
    public final int position;
}
