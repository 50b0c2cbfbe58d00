/*
 * Stops playback on the entrance's magic tool view when the gallery entrance is tapped. A missing
 * tool wrapper, or a wrapper without a magic tool view, makes the tap do nothing.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.view.View;

import com.dalveren.sz.mediasdk.ui.view.tool.iview.MagicToolView;

public class EntranceClickListener implements View.OnClickListener {
    public final GalleryEntranceView entrance;

    public EntranceClickListener(GalleryEntranceView entrance) {
        this.entrance = entrance;
    }

    @Override
    public void onClick(View view) {
        ToolWrapper toolWrapper = entrance.toolWrapper;
        if (toolWrapper != null) {
            MagicToolView magicTool = toolWrapper.magicToolView;
            if (magicTool != null) {
                magicTool.stopPlayback();
            }
        }
    }
}
