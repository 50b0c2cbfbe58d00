package com.dalveren.sz.mediasdk.camera;

import com.dalveren.sz.mediacamera.apis.MediaCameraApi;
import com.dalveren.sz.mediacamera.contracts.camera.CameraEventListener;

/**
 * Forwards recording and error events to delegate. While delegate is null, events are dropped.
 */
public class CameraEventForwarder implements CameraEventListener {
    public CameraEventListener delegate;
    public MediaCameraApi engine;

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

    @Override
    public void onError(String error) {
        CameraEventListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onError(error);
        }
    }
}
