package com.dalveren.sz.mediasdk.ui.fragment;

/** Lets the recording timer pause the camera page's recording (at the end of a magic's gallery video). */
public class ToolItemListener {
    public final SSZMediaTakeFragment fragment;

    public ToolItemListener(SSZMediaTakeFragment fragment) {
        this.fragment = fragment;
    }
}
