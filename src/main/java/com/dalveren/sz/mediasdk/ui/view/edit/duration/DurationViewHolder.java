/*
 * Keeps the duration view as a PlayerViewComponent view-event listener and overrides no listener
 * methods.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.duration;

import com.dalveren.sz.player.component.PlayerViewComponent;

public class DurationViewHolder implements PlayerViewComponent.ViewEventListener {
    public final SSZMediaStickerDurationView durationView;

    public DurationViewHolder(SSZMediaStickerDurationView view) {
        durationView = view;
    }
}
