package com.dalveren.sz.mediasdk.ui.view.edit;

/** The edit page's video sound was muted (true) or turned back on. */
public class MuteChangeMessage {
    public final boolean mute;

    public MuteChangeMessage(boolean mute) {
        this.mute = mute;
    }
}
