/*
 * Carries a single progress value, set by the constructor and still changeable.
 */
package com.dalveren.sz.mediasdk.event;

public class ProgressEvent {
    public int progress;

    public ProgressEvent(int progress) {
        this.progress = progress;
    }
}
