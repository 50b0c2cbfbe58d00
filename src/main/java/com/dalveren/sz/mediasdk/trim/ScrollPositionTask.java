/*
 * Runnable posted during trim view setup; it reads frameView when it runs, not when posted, and
 * passes the saved params to setScrollPos.
 */
package com.dalveren.sz.mediasdk.trim;

import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;

/**
 * Restores the saved scroll position of the frame view.
 */
public final class ScrollPositionTask implements Runnable {

    public final SSZMediaTrimView view;
    public final TrimVideoParams params;

    public ScrollPositionTask(SSZMediaTrimView view, TrimVideoParams params) {
        this.view = view;
        this.params = params;
    }

    @Override
    public final void run() {
        MediaTrimFrameView frameViewRef = view.frameView;
        frameViewRef.setScrollPos(params);
    }
}
