/*
 * Runnable that passes one enabled flag to onVisibilityChanged on every tool view in the take
 * fragment's tool panel, reached through the CameraSwitchListener stored in its field named
 * fragment.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolView;

public final class ToolViewsUpdateTask implements Runnable {
    public final CameraSwitchListener fragment;
    public final boolean enabled;

    public ToolViewsUpdateTask(CameraSwitchListener fragment, boolean enabled) {
        this.fragment = fragment;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        CameraSwitchListener listener = this.fragment;
        boolean enabled = this.enabled;

        // The panel list is read when the task runs, so tool views added before it runs are
        // included.
        for (ToolView toolView : listener.fragment.toolPanel.panelHelpers) {
            toolView.onVisibilityChanged(enabled);
        }
    }
}
