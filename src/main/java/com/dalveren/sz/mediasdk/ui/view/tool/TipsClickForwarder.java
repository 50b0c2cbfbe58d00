/*
 * Forwards taps to the tips view's current click listener. The listener is read at tap time, so it
 * can be set later; taps are ignored while it is null.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.view.View;

public final class TipsClickForwarder implements View.OnClickListener {
    public final CameraPermissionTipsView tipsView;

    public TipsClickForwarder(CameraPermissionTipsView tipsView) {
        this.tipsView = tipsView;
    }

    @Override
    public final void onClick(View view) {
        View.OnClickListener listener = tipsView.tipsClickListener;
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
