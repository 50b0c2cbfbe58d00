package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolState;

/**
 * ToolState listener holding the take fragment it acts on.
 */
public class TakeToolListener implements ToolState.ToolListener {
    public final SSZMediaTakeFragment fragment;

    public TakeToolListener(SSZMediaTakeFragment fragment) {
        this.fragment = fragment;
    }
}
