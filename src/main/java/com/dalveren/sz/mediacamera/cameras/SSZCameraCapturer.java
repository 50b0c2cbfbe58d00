package com.dalveren.sz.mediacamera.cameras;

import com.dalveren.sz.mediacamera.contracts.camera.CameraEventListener;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.util.Arrays;

/**
 * Drives one camera of an enumerator on the camera thread: opens it at the asked size and frame
 * rate, switches to the next camera of the other facing, and closes it. The state tells whether a
 * switch is under way (flash changes wait for IDLE).
 */
public class SSZCameraCapturer extends BaseCameraCapturer {
    public static final String TAG = "SSZCameraCapturer";

    public enum State {
        IDLE, PENDING, IN_PROGRESS
    }

    public final CameraEnumerator enumerator;
    public String cameraName;
    public Camera1Session session;
    public volatile State state = State.IDLE;
    public int width;
    public int height;
    public int frameRate;
    public boolean flashForCapture;

    /** A capturer for the enumerator's first camera of the given facing, or null if it has none. */
    public static SSZCameraCapturer create(CameraEnumerator enumerator, boolean frontFacing) {
        for (String name : enumerator.getDeviceNames()) {
            if (enumerator.isFrontFacing(name) == frontFacing) {
                return (SSZCameraCapturer) enumerator.createCapturer(name);
            }
        }
        return null;
    }

    public SSZCameraCapturer(CameraEnumerator enumerator, String cameraName) {
        this.enumerator = enumerator;
        this.cameraName = cameraName;
    }

    @Override
    public void startCapture(int width, int height, int frameRate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        cameraHandler.post(this::openCamera);
    }

    void openCamera() {
        if (session != null) {
            session.stop();
            session = null;
        }
        try {
            session = new Camera1Session(indexOf(cameraName), width, height, frameRate, surfaceTextureHelper,
                    frameDispatcher);
            if (frameDispatcher != null) {
                frameDispatcher.onCameraOpened(this);
            }
        } catch (Exception e) {
            FeatureToggle2.logError(TAG, "open camera " + cameraName + " failed", e);
            if (frameDispatcher != null) {
                frameDispatcher.onCameraError(String.valueOf(e.getMessage()));
            }
        }
    }

    int indexOf(String name) {
        String[] names = enumerator.getDeviceNames();
        int index = Arrays.asList(names).indexOf(name);
        return index >= 0 ? index : Integer.parseInt(name);
    }

    /** Moves to the first camera facing the other way; the listener hears of a failure. */
    public void switchCamera(CameraEventListener listener) {
        if (state != State.IDLE) {
            if (listener != null) {
                listener.onError("Camera switch already in progress.");
            }
            return;
        }
        String[] names = enumerator.getDeviceNames();
        boolean front = enumerator.isFrontFacing(cameraName);
        String next = null;
        for (String name : names) {
            if (enumerator.isFrontFacing(name) != front) {
                next = name;
                break;
            }
        }
        if (next == null) {
            if (listener != null) {
                listener.onError("No camera to switch to.");
            }
            return;
        }
        state = State.IN_PROGRESS;
        cameraName = next;
        openCamera();
        state = State.IDLE;
    }

    @Override
    public void switchCamera() {
        switchCamera(null);
    }

    public boolean isFrontFacing() {
        return enumerator.isFrontFacing(cameraName);
    }

    @Override
    public void stopCapture() {
        cameraHandler.post(() -> {
            if (session != null) {
                session.stop();
                session = null;
            }
        });
    }

    @Override
    public void dispose() {
        stopCapture();
    }

    @Override
    public void onCaptureFinished() {
        if (flashForCapture && session != null) {
            flashForCapture = false;
            session.setFlashOn(false);
        }
    }
}
