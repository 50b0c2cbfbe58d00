package com.dalveren.multifunctionalcamera.listener;

import com.otaliastudios.cameraview.CameraException;

public interface CameraEventListener {
    void onCameraError(CameraException exception);
}
