package com.dalveren.sz.mediacamera.contracts.camera;

import com.dalveren.sz.math.SSZMatrix4;

/** The FrameListener contract's own bodies of its callbacks, which do nothing. */
public final class CameraFrameDispatcher {
    private CameraFrameDispatcher() {
    }

    public static void dispatchFrame(FrameListener listener, byte[] data, int width, int height, int rotation,
                                     int format, long timestamp, CameraCallback callback) {
    }

    public static void dispatchMatrixFrame(FrameListener listener, int textureId, int format, int width, int height,
                                           SSZMatrix4 transform, int rotation, long timestamp) {
    }

    public static void dispatchRecordingState(FrameListener listener, boolean started, int sizeIndex) {
    }

    public static void dispatchStop(FrameListener listener) {
    }
}
