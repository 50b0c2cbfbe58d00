package com.dalveren.sz.videoengine.context;

/** Where a composition run is: its length and current position (us), and whether it is paused. */
public class RenderState {
    public long duration;
    public long positionUs;
    public volatile boolean paused;
}
