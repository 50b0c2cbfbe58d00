package com.dalveren.app.ui.common;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * The long click that a view handled itself (a context menu opened on it): the touch that ends
 * it is then no click on the view's text or links.
 */
public final class LongClickEvents {

    /** The view whose long click took the current touch. */
    public static WeakReference<View> consumedBy = new WeakReference<>(null);

    private LongClickEvents() {
    }

    /** The view's current touch was taken by its long click. */
    public static void setLongClickEventConsumed(View view) {
        consumedBy = new WeakReference<>(view);
    }
}
