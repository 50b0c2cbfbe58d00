package com.dalveren.sz.mediasdk.ui.view.edit.menu;

import android.content.Context;

/**
 * The edit page part that asks for the microphone before voice-over: it holds the page context
 * for the denial toast and starts voice-over once access is granted.
 */
public abstract class EditMenuHost {
    public final Context context;

    public EditMenuHost(Context context) {
        this.context = context;
    }

    public abstract void startVoiceOver();
}
