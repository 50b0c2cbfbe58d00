package com.dalveren.sz.mediasdk.camera;

import com.dalveren.sz.mediasdk.ui.fragment.CameraSwitchListener;

import com.dalveren.sz.mediacamera.apis.MediaCameraApi;
import com.dalveren.sz.mediacamera.contracts.camera.CameraEventListener;

/**
 * Forwards recording and error events to delegate. While delegate is null, events are dropped.
 */
public class CameraEventForwarder implements CameraEventListener {
    public CameraEventListener delegate;
    public MediaCameraApi engine;
    /** Told when a camera switch starts and ends, so the take page can hold its tools meanwhile. */
    public CameraSwitchListener switchListener;
    /** True from a switch request until the camera reports it connected or failed. */
    public boolean switching;

    public CameraEventForwarder(MediaCameraApi engine) {
        this.engine = engine;
    }

    @Override
    public void onRecordingChanged(boolean isRecording) {
        // Read once into a local so the null check and the call see the same delegate.
        CameraEventListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onRecordingChanged(isRecording);
        }
    }

    /** Called by the switch task when the facing change starts (true) and when it is done. */
    public void onCameraSwitching(boolean started) {
        this.switching = started;
        CameraSwitchListener listener = this.switchListener;
        if (listener != null) {
            listener.onSwitching(started);
        }
    }

    @Override
    public void onError(String error) {
        CameraEventListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onError(error);
        }
    }
}
