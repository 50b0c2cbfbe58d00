/*
 * Wraps a native head segmenter. From a byte frame or a Bitmap, it writes a mask into a
 * caller-supplied ByteBuffer and fills an SSZMediaHeadLocation. The base constructor runs native
 * set-up, and setModelPath loads the model and sets hasInitSuccess. The feather level, erode level
 * and reset change native state between calls. The image and video byte entry points share
 * headSegment and differ only in the isVideo flag.
 */
package com.dalveren.sz.mediasdk.medianative.mmu;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.medianative.base.SSZMediaHeadLocation;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.nio.ByteBuffer;

public class SSZMediaNativeHeadSegment extends SSZMediaAbsMMUFunc {
    public static final String TAG = SSZMediaNativeHeadSegment.class.getSimpleName();
    public static final boolean FULL_PIC_SIZE = false;
    private long mNativeContext; // accessed by native methods
    /**
     * Set from the setModelPath return code and cleared by release and finalize. isInit reports
     * it.
     */
    private boolean hasInitSuccess = false;

    private native void nativeSetUp();

    private native void nativeRelease();

    private native int nativeSetModelPath(String path, boolean useInternalGPU);

    // image
    private native boolean nativeProcess(byte[] data, int width, int height, int orientation, int format, ByteBuffer addr, SSZMediaHeadLocation location, boolean isVideo);
    // bitmap
    private native boolean nativeProcessByBitmap(Bitmap bitmap, int width, int height, int orientation, int format, ByteBuffer addr, SSZMediaHeadLocation location);

    private native int nativeGetMaskSize();

    private native int nativeSetFeatherLevel(float level);

    private native int nativeSetErodeLevel(float level);

    private native void nativeReset();
    // ----------------------------------------

    private boolean headSegment(byte[] data, int width, int height, int orientation, int format, ByteBuffer addr, SSZMediaHeadLocation location, boolean isVideo) {
        // Needs both the libraries and a non-null location. If either is missing, it returns false
        // without calling native code.
        if (!isAvailable) {
            return false;
        }
        if (location == null) {
            return false;
        }
        return nativeProcess(data, width, height, orientation, format, addr, location, isVideo);
    }

    /**
     * Applies the same two guards as headSegment, for the Bitmap path, which takes no isVideo
     * flag.
     */
    private boolean headSegmentByBitmap(Bitmap bitmap, int width, int height, int orientation, int format, ByteBuffer addr, SSZMediaHeadLocation location) {
        if (!isAvailable) {
            return false;
        }
        if (location == null) {
            return false;
        }
        return nativeProcessByBitmap(bitmap, width, height, orientation, format, addr, location);
    }

    /**
     * Reached through releaseSelf, which holds the class lock. It clears hasInitSuccess, so isInit
     * reports false until the next successful setModelPath.
     */
    private void releaseInternal() {
        nativeRelease();
        hasInitSuccess = false;
        FeatureToggle2.i(TAG, "released SSZMediaNativeHeadSegment");
    }

    public boolean isInit() {
        return hasInitSuccess;
    }

    /**
     * Passes isVideo false. videoHeadSegment differs only in passing true.
     */
    public boolean imageHeadSegment(byte[] data, int width, int height, int orientation, int format, ByteBuffer addr, SSZMediaHeadLocation location) {
        return headSegment(data, width, height, orientation, format, addr, location, false);
    }

    public boolean imageHeadSegmentByBitmap(Bitmap bitmap, int width, int height, int orientation, int format, ByteBuffer addr, SSZMediaHeadLocation location) {
        return headSegmentByBitmap(bitmap, width, height, orientation, format, addr, location);
    }

    /**
     * Does nothing when the libraries are unavailable.
     */
    public void reset() {
        if (!isAvailable) {
            return;
        }

        nativeReset();
    }

    public boolean videoHeadSegment(byte[] data, int width, int height, int orientation, int format, ByteBuffer addr, SSZMediaHeadLocation location) {
        return headSegment(data, width, height, orientation, format, addr, location, true);
    }

    /**
     * Returns 0 without a native call when the libraries are unavailable, so check isAvailable
     * before sizing the ByteBuffer from this value.
     */
    public int getMaskSize() {
        if (!isAvailable) {
            return 0;
        }

        return nativeGetMaskSize();
    }

    /**
     * A 0 is also returned when no native call happened, so the result alone does not show that
     * the level was applied. setErodeLevel follows the same rule.
     */
    public int setFeatherLevel(float level) {
        if (!isAvailable) {
            return 0;
        }

        return nativeSetFeatherLevel(level);
    }

    public int setErodeLevel(float level) {
        if (!isAvailable) {
            return 0;
        }

        return nativeSetErodeLevel(level);
    }

    /**
     * Returns 0 when the libraries are unavailable but leaves hasInitSuccess false. Rely on
     * isInit, not the code, to know the model loaded.
     */
    public int setModelPath(String path) {
        if (!isAvailable) {
            return 0;
        }
        // useInternalGPU is always false here.
        int code = nativeSetModelPath(path, false);
        hasInitSuccess = (code == 0);
        return code;
    }

    @Override
    public void setUp() {
        nativeSetUp();
    }

    @Override
    public void releaseSelf() {
        // Locks on the class object rather than the instance, so releases of different instances
        // run one at a time, such as the regular and template segmenters from the manager.
        synchronized (SSZMediaNativeHeadSegment.class) {
            releaseInternal();
        }
    }

    /**
     * On collection, nativeRelease runs here first. Then super.finalize calls release, which
     * reaches nativeRelease again through releaseSelf.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            if (isAvailable) {
                nativeRelease();
            }
            hasInitSuccess = false;
        } finally {
            super.finalize();
        }
    }
}
