package com.dalveren.sz.mediasdk.ui.view.pause;

/** The recording reached (true) or left the timed pause point. */
public class SSZTimerHitStatusEvent {
    public final boolean hit;

    public SSZTimerHitStatusEvent(boolean hit) {
        this.hit = hit;
    }
}
