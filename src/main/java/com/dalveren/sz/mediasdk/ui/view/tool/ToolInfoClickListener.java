package com.dalveren.sz.mediasdk.ui.view.tool;

import android.view.View;

import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolActionResult;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.MagicToolView;

/**
 * The next button's click: hands the take page (the magic tool view) the next step's result,
 * whether the time recorded reaches the minimum and whether a recording still runs, so that it is
 * finished before the preview.
 */
public final class ToolInfoClickListener implements View.OnClickListener {
    public final CameraBtnHelper cameraBtnHelper;

    public ToolInfoClickListener(CameraBtnHelper cameraBtnHelper) {
        this.cameraBtnHelper = cameraBtnHelper;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CameraBtnHelper cameraBtnHelper = this.cameraBtnHelper;
        ToolWrapper toolWrapper = cameraBtnHelper.toolWrapper;
        if (toolWrapper != null) {
            // Read at click time, not when the listener was made.
            ToolActionResult toolInfo = new ToolActionResult(cameraBtnHelper.isDurationValid(), cameraBtnHelper.isRecording());
            MagicToolView magicToolView = toolWrapper.magicToolView;
            if (magicToolView != null) {
                magicToolView.addItem(toolInfo);
            }
        }
    }
}
