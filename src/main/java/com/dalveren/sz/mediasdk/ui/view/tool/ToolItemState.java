package com.dalveren.sz.mediasdk.ui.view.tool;

import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.ui.fragment.ToolItemListener;

/**
 * The camera tools' state during a recording: the magic effect recorded with (and, for one with a
 * gallery video behind it, whether recording pauses by itself at the end of that video), the
 * recording speed (level) and whether the camera must restart when the page returns.
 */
public class ToolItemState {
    public SSZMediaMagicEffectEntity magicEntity;
    public float level = 1.0f;
    public boolean selected;
    public boolean needRestartCamera;
    public boolean autoPauseEnabled;
    public ToolItemListener toolListener;
}
