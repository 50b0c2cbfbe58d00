package com.dalveren.sz.mediacamera.cameras;

import com.dalveren.sz.mediacamera.contracts.camera.CameraCapturer;

/** Lists the device's cameras and makes a capturer for one. */
public interface CameraEnumerator {
    String[] getDeviceNames();

    boolean isFrontFacing(String deviceName);

    CameraCapturer createCapturer(String deviceName);
}
