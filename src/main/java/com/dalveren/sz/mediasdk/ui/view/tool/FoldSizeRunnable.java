package com.dalveren.sz.mediasdk.ui.view.tool;

import android.view.View;
import android.view.ViewGroup;

/**
 * Runs once the tab's tools are laid out: records the folded height (the first two tools of the
 * list) and the unfolded height (the whole list), shows the list folded and the panel again.
 */
public class FoldSizeRunnable implements Runnable {
    private static final int FOLDED_TOOLS = 2;

    public final MediaToolIconPanel panel;
    public final int[] size;

    public FoldSizeRunnable(MediaToolIconPanel panel, int[] size) {
        this.panel = panel;
        this.size = size;
    }

    @Override
    public void run() {
        ViewGroup list = panel.innerLayout;
        int folded = 0;
        for (int i = 0; i < list.getChildCount() && i < FOLDED_TOOLS; i++) {
            View child = list.getChildAt(i);
            ViewGroup.MarginLayoutParams lp = child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                    ? (ViewGroup.MarginLayoutParams) child.getLayoutParams() : null;
            folded += child.getHeight() + (lp != null ? lp.topMargin + lp.bottomMargin : 0);
        }
        size[0] = folded;
        size[1] = list.getHeight();
        if (panel.hasValidSize(size)) {
            ViewGroup.LayoutParams params = panel.scrollView.getLayoutParams();
            params.height = size[0];
            panel.scrollView.setLayoutParams(params);
        }
        panel.setVisibility(View.VISIBLE);
    }
}
