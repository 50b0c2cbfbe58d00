/*
 * Fans camera events out to a list of CameraEventListener instances. Only errors are forwarded;
 * close, open and orientation events just check that no entry is null.
 */
package com.dalveren.multifunctionalcamera.listener;

import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;

import java.util.List;
import java.util.Objects;

public class CompositeCameraListener extends CameraListener {
    public List<CameraEventListener> listeners;

    /**
     * The caller's list itself is kept, so the next event sees any later changes to it; a null
     * list fails on the first event.
     */
    public CompositeCameraListener(List<CameraEventListener> listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onCameraClosed() {
        // listeners take no action here; entries must not be null
        for (CameraEventListener listener: listeners) {
            Objects.requireNonNull(listener);
        }
    }

    @Override
    public void onCameraError(CameraException exception) {
        // Reasons 4 and 5 are dropped; any other reason reaches every listener in list order.
        switch (exception.getReason()) {
            case 4:
            case 5:
                break;
            default:
                for (CameraEventListener listener: listeners) {
                    listener.onCameraError(exception);
                }
        }
    }

    @Override
    public void onOrientationChanged(int state) {
        for (CameraEventListener listener: listeners) {
            Objects.requireNonNull(listener);
        }
    }

    @Override
    public void onCameraOpened(CameraOptions event) {
        for (CameraEventListener listener: listeners) {
            Objects.requireNonNull(listener);
        }
    }
}
