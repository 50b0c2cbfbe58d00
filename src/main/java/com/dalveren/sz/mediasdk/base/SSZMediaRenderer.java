/*
 * Base renderer whose lifecycle and render hooks do nothing until a subclass overrides them. It
 * holds the list of timeline ranges, and by default reports a duration of 0 and a new output spec
 * on each call.
 */
package com.dalveren.sz.mediasdk.base;

import java.util.ArrayList;

public abstract class SSZMediaRenderer {
    public ArrayList<SSZMediaTimeLineRange> timeLineRanges = new ArrayList<>();

    public synchronized void release() {
    }

    public SSZMediaOutputSpec getOutputSpec() {
        return new SSZMediaOutputSpec();
    }

    public void init() {
    }

    public void updateInputTexture(int textureId, int textureWidth, int textureHeight, int rotation, boolean isReversed) {
    }

    public void render(float time, SSZMediaOutputInfo outputInfo) {
    }

    public ArrayList<SSZMediaTimeLineRange> getTimeLine() {
        // Returns the live list rather than a copy, so changes made by callers change this
        // renderer's timeline.
        return this.timeLineRanges;
    }

    public void setTimeLineRanges(ArrayList<SSZMediaTimeLineRange> timeLineRanges) {
        // Replaces the list reference, and a null argument is stored as is.
        this.timeLineRanges = timeLineRanges;
    }

    public int getDurationMicroTime() {
        return 0;
    }
}
