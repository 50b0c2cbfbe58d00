package com.dalveren.sz.mediacamera.contracts.camera;

import com.dalveren.sz.math.SSZMatrix4;

/**
 * Receives the camera's frames: raw preview buffers (NV21) and GL texture frames, and the
 * recording and ready states. A listener overrides what it uses; the rest is ignored.
 */
public interface FrameListener {
    default void onFrame(byte[] data, int width, int height, int rotation, int format, long timestamp,
                         CameraCallback callback) {
    }

    default void onMatrixFrame(int textureId, int format, int width, int height, SSZMatrix4 transform,
                               int rotation, long timestamp) {
    }

    default void onRecordingChanged(boolean started, int sizeIndex) {
    }

    default void onReady() {
    }
}
