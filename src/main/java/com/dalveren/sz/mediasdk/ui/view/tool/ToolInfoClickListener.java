package com.dalveren.sz.mediasdk.ui.view.tool;

import android.view.View;

import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolInfo;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.MagicToolView;

/**
 * On click, adds the current tool type and mode to the magic tool view.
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
            // Type and mode are read at click time, not when the listener was made.
            ToolInfo toolInfo = new ToolInfo(cameraBtnHelper.getCurrentType(), cameraBtnHelper.toolState.mode);
            MagicToolView magicToolView = toolWrapper.magicToolView;
            if (magicToolView != null) {
                magicToolView.addItem(toolInfo);
            }
        }
    }
}
