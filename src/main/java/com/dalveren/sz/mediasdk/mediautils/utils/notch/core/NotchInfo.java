package com.dalveren.sz.mediasdk.mediautils.utils.notch.core;

/**
 * A screen's cutout as a page lays itself out around it: whether there is one, its height, the
 * status bar height and the top margin that keeps content clear of both.
 */
public class NotchInfo {

    public boolean hasNotch;
    public int notchHeight;
    public int statusBarHeight;
    public int notchMarginTop;

    @Override
    public String toString() {
        return "NotchInfo{hasNotch=" + hasNotch + ", notchHeight=" + notchHeight + ", statusBarHeight="
                + statusBarHeight + ", notchMarginTop=" + notchMarginTop + "}";
    }
}
