package com.dalveren.videorecorder.videoengine.renderable;

/** A playback message about the running magic: state 1 asks the renderer to hold its frames. */
public class RenderMessage {
    public static final int STATE_HOLD = 1;
    public final int state;

    public RenderMessage(int state) {
        this.state = state;
    }
}
