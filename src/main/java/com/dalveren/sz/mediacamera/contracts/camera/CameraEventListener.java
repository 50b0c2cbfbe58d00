package com.dalveren.sz.mediacamera.contracts.camera;

/** Recording start/stop and error events of the camera pipeline. */
public interface CameraEventListener {
    void onRecordingChanged(boolean isRecording);

    void onError(String error);
}
