/*
 * Commits the camera view's pending changes on click. It reads the shared button helper's tool
 * wrapper at click time, so a wrapper set after construction is used, and does nothing while the
 * wrapper or its view is null.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.view.View;

import com.dalveren.sz.mediasdk.ui.view.tool.iview.MagicToolView;

public final class CameraCommitClickListener implements View.OnClickListener {
    public final CameraBtnHelper cameraBtnHelper;

    public CameraCommitClickListener(CameraBtnHelper cameraBtnHelper) {
        this.cameraBtnHelper = cameraBtnHelper;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CameraBtnHelper cameraBtnHelper = this.cameraBtnHelper;
        ToolWrapper toolWrapper = cameraBtnHelper.toolWrapper;
        if (toolWrapper != null) {
            MagicToolView magicToolView = toolWrapper.magicToolView;
            if (magicToolView != null) {
                magicToolView.commitChanges();
            }
        }
    }
}
