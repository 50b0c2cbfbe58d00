package com.dalveren.sz.mediasdk.ui.view.pause;

/** The record button's timed pause point was cleared. */
public class SSZResetTimerPauseEvent {
}
