package com.dalveren.sz.mediasdk.ui.view.tool.bean;

/**
 * The answer to the take page's next action: whether the recorded length meets the minimum, and
 * whether the segments are first finished and previewed rather than opened directly.
 */
public class ToolActionResult {
    public final boolean isDurationValid;
    public final boolean shouldPreview;

    public ToolActionResult(boolean isDurationValid, boolean shouldPreview) {
        this.isDurationValid = isDurationValid;
        this.shouldPreview = shouldPreview;
    }
}
