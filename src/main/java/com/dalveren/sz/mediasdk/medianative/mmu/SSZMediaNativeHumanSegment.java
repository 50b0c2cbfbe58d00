package com.dalveren.sz.mediasdk.medianative.mmu;

import com.dalveren.sz.mediasdk.medianative.base.SSZMediaHumanLocation;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.nio.ByteBuffer;

/**
 * Body segmentation by the native media_mmu library: a model is set once, then each frame gives a
 * body mask in the caller's buffer.
 */
public class SSZMediaNativeHumanSegment extends SSZMediaAbsMMUFunc {
    public static final String TAG = SSZMediaNativeHumanSegment.class.getSimpleName();
    private long mNativeContext; // accessed by native methods
    private boolean hasInitSuccess = false;

    private native void nativeSetUp();

    private native void nativeRelease();

    private native int nativeSetModelPath(String path, boolean useInternalGPU);

    private native boolean nativeProcess(byte[] data, int width, int height, int orientation, int format, ByteBuffer addr, SSZMediaHumanLocation location, boolean isVideo);

    private native int nativeGetMaskSize();

    private native void nativeReset();

    public boolean isInit() {
        return hasInitSuccess;
    }

    /** Returns 0 without the libraries; isInit tells whether the model loaded. */
    public int setModelPath(String path) {
        if (!isAvailable) {
            return 0;
        }
        int code = nativeSetModelPath(path, false);
        hasInitSuccess = (code == 0);
        return code;
    }

    public boolean videoSegment(byte[] data, int width, int height, int orientation, int format, ByteBuffer addr, SSZMediaHumanLocation location) {
        return segment(data, width, height, orientation, format, addr, location, true);
    }

    public boolean imageSegment(byte[] data, int width, int height, int orientation, int format, ByteBuffer addr, SSZMediaHumanLocation location) {
        return segment(data, width, height, orientation, format, addr, location, false);
    }

    private boolean segment(byte[] data, int width, int height, int orientation, int format, ByteBuffer addr, SSZMediaHumanLocation location, boolean isVideo) {
        if (!isAvailable || location == null) {
            return false;
        }
        return nativeProcess(data, width, height, orientation, format, addr, location, isVideo);
    }

    public int getMaskSize() {
        if (!isAvailable) {
            return 0;
        }
        return nativeGetMaskSize();
    }

    public void reset() {
        if (!isAvailable) {
            return;
        }
        nativeReset();
    }

    @Override
    public void setUp() {
        nativeSetUp();
    }

    @Override
    public void releaseSelf() {
        synchronized (SSZMediaNativeHumanSegment.class) {
            nativeRelease();
            hasInitSuccess = false;
            FeatureToggle2.i(TAG, "released SSZMediaNativeHumanSegment");
        }
    }
}
