/*
 * Holds the voice-over screen's linear layout root, its tool panel, the trim top view and a frame
 * container, each set from a constructor argument.
 */
package com.dalveren.sz.mediasdk.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalveren.sz.mediasdk.trim.MediaTrimTopView;
import com.dalveren.sz.mediasdk.voiceover.view.SSZVoiceOverToolPanel;

public final class MediaVoiceOverBinding {
    public final LinearLayout rootView;
    public final FrameLayout container;
    public final MediaTrimTopView trimTopView;
    public final SSZVoiceOverToolPanel voiceOverToolPanel;

    /**
     * The argument order (panel, top view, container) differs from the field order, so callers
     * must follow the constructor's order.
     */
    public MediaVoiceOverBinding(LinearLayout rootView, SSZVoiceOverToolPanel voiceOverToolPanel, MediaTrimTopView trimTopView, FrameLayout container) {
        this.rootView = rootView;
        this.voiceOverToolPanel = voiceOverToolPanel;
        this.trimTopView = trimTopView;
        this.container = container;
    }
}
