package com.dalveren.sz.mediacamera.cameras;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import com.dalveren.sz.mediacamera.contracts.camera.CameraCapturer;

/**
 * The cameras the camera2 service lists. Capture goes through {@link SSZCameraCapturer}, which
 * opens a camera by the same index.
 */
public class Camera2Enumerator implements CameraEnumerator {
    public final CameraManager cameraManager;

    public Camera2Enumerator(Context context) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    @Override
    public String[] getDeviceNames() {
        try {
            return cameraManager == null ? new String[0] : cameraManager.getCameraIdList();
        } catch (CameraAccessException | RuntimeException e) {
            return new String[0];
        }
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        try {
            Integer facing = cameraManager.getCameraCharacteristics(deviceName).get(CameraCharacteristics.LENS_FACING);
            return facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT;
        } catch (CameraAccessException | RuntimeException e) {
            return false;
        }
    }

    @Override
    public CameraCapturer createCapturer(String deviceName) {
        return new SSZCameraCapturer(this, deviceName);
    }
}
