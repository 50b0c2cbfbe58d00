package com.dalveren.sz.mediacamera.cameras;

import android.hardware.Camera;

import com.dalveren.sz.mediacamera.contracts.camera.CameraCapturer;

/** The cameras of the android.hardware.Camera API, named by their index. */
public class Camera1Enumerator implements CameraEnumerator {
    public final boolean captureToTexture;

    public Camera1Enumerator(boolean captureToTexture) {
        this.captureToTexture = captureToTexture;
    }

    @Override
    public String[] getDeviceNames() {
        int count = Camera.getNumberOfCameras();
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = String.valueOf(i);
        }
        return names;
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(Integer.parseInt(deviceName), info);
        } catch (RuntimeException e) {
            return false;
        }
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    public CameraCapturer createCapturer(String deviceName) {
        return new SSZCameraCapturer(this, deviceName);
    }
}
