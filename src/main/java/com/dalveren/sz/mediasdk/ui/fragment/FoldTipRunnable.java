package com.dalveren.sz.mediasdk.ui.fragment;

import android.widget.TextView;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.ui.view.tool.MediaToolIconPanel;

/**
 * Shows the fold tip once: a tip view placed at the top of the tool icon panel, which the activity
 * removes on the next touch (a touch that finds it marks the fold as auto-triggered).
 */
public final class FoldTipRunnable implements Runnable {
    public final SSZMediaTakeFragment fragment;

    public FoldTipRunnable(SSZMediaTakeFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        fragment.needShowFoldTip = false;
        if (fragment.toolPanel == null || fragment.toolPanel.iconPanel == null) {
            return;
        }
        MediaToolIconPanel iconPanel = fragment.toolPanel.iconPanel;
        if (iconPanel.placeholderView == null) {
            TextView tip = new TextView(iconPanel.getContext());
            tip.setText(R.string.media_sdk_tools_fold_tip);
            iconPanel.placeholderView = tip;
            iconPanel.addView(tip, 0);
        }
    }
}
