package com.dalveren.sz.mediasdk.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

public final class HideViewRunnable implements Runnable {
    public final CameraDialogHelper host;

    public HideViewRunnable(CameraDialogHelper cameraDialogHelper) {
        this.host = cameraDialogHelper;
    }

    public final void run() {
        LinearLayout linearLayout = this.host.toastLayout;
        if (linearLayout != null) {
            // INVISIBLE, so the toast keeps its space in the layout. A null layout is
            // skipped.
            linearLayout.setVisibility(View.INVISIBLE);
        }
    }
}
