package com.dalveren.sz.mediacamera.apis.internal;

import android.os.Bundle;

/** Encoder and muxer events: recording started/stopped, segment written, encoder error. */
public class EncoderEventDispatcher extends CameraEventDispatcher {
    public static final int EVENT_RECORD_STARTED = 2001;
    public static final int EVENT_RECORD_STOPPED = 2002;
    public static final int EVENT_ENCODER_ERROR = 2003;
    /** The time recorded so far (KEY_DURATION, in microseconds) while a recording runs. */
    public static final int EVENT_RECORD_PROGRESS = 2004;
    public static final String KEY_PATH = "path";
    public static final String KEY_DURATION = "duration";

    public void dispatchRecordStarted(String path) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PATH, path);
        dispatch(EVENT_RECORD_STARTED, bundle);
    }

    public void dispatchRecordStopped(String path, long durationMs) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PATH, path);
        bundle.putLong(KEY_DURATION, durationMs);
        dispatch(EVENT_RECORD_STOPPED, bundle);
    }

    public void dispatchRecordProgress(long durationUs) {
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_DURATION, durationUs);
        dispatch(EVENT_RECORD_PROGRESS, bundle);
    }
}
