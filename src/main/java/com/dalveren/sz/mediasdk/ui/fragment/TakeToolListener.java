package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.ui.view.tool.PermissionTipsHelper;

/**
 * Permission listener holding the take fragment it acts on.
 */
public class TakeToolListener implements PermissionTipsHelper.ToolListener {
    public final SSZMediaTakeFragment fragment;

    public TakeToolListener(SSZMediaTakeFragment fragment) {
        this.fragment = fragment;
    }
}
