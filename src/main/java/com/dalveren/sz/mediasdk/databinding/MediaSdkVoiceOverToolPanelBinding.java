package com.dalveren.sz.mediasdk.databinding;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.dalveren.sz.mediasdk.ui.view.voiceover.VoicePointView;
import com.dalveren.sz.mediasdk.voiceover.SSZVoiceoverMediaFrameView;
import com.dalveren.sz.mediasdk.voiceover.view.SSZVoiceOverToolPanel;
import com.dalveren.sz.mediasdk.voiceover.view.TrackableImageView;

/** The voice-over tool panel's views, as its layout holds them. */
public final class MediaSdkVoiceOverToolPanelBinding {
    public final SSZVoiceOverToolPanel rootView;
    public final AppCompatCheckBox keepVideoBtn;
    public final TrackableImageView recordBtn;
    public final AppCompatTextView recordTipTv;
    public final VoicePointView recordWaveView;
    public final AppCompatImageView undoIv;
    public final SSZVoiceoverMediaFrameView voiceoverFrameView;

    public MediaSdkVoiceOverToolPanelBinding(SSZVoiceOverToolPanel rootView, AppCompatCheckBox keepVideoBtn,
            TrackableImageView recordBtn, AppCompatTextView recordTipTv, VoicePointView recordWaveView,
            AppCompatImageView undoIv, SSZVoiceoverMediaFrameView voiceoverFrameView) {
        this.rootView = rootView;
        this.keepVideoBtn = keepVideoBtn;
        this.recordBtn = recordBtn;
        this.recordTipTv = recordTipTv;
        this.recordWaveView = recordWaveView;
        this.undoIv = undoIv;
        this.voiceoverFrameView = voiceoverFrameView;
    }
}
