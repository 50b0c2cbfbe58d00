package com.dalveren.sz.mediasdk.ui.view.tool;

/**
 * What the camera page still owes when it comes back to the front: a refresh of the photo or video
 * tab's tools, a pending refresh of the whole page, and tool impressions to report.
 */
public class ResumeState {
    public boolean photoNeedsRefresh;
    public boolean videoNeedsRefresh;
    public boolean pendingRefresh;
    public int pendingImpressions;
    /** A photo was captured and handed to the editor. */
    public boolean captured;
    /** A combined video was handed to the listener. */
    public boolean videoDelivered;
}
