/*
 * Wraps a native detector that writes two floats for a raw frame buffer or a Bitmap. The base
 * constructor runs the native set-up, setupModelPath loads a model, and each detect method returns
 * the array the native call fills. When the libraries are unavailable, no native call happens: the
 * detect methods return {0, 0} and setupModelPath returns 0.
 */
package com.dalveren.sz.mediasdk.medianative.mmu;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public class SSZMediaNativeDetector extends SSZMediaAbsMMUFunc {

    /**
     * Pixel-format codes passed as the format argument of the native calls.
     */
    public static final int FORMAT_GRAY = 0;
    public static final int FORMAT_RGBA = 1;
    public static final int FORMAT_RGB = 2;
    public static final int FORMAT_BGRA = 3;
    public static final int FORMAT_BGR = 4;
    public static final int FORMAT_NV21 = 5;
    public static final int FORMAT_NV12 = 6;

    private long mNativeContext; // accessed by native methods

    private native void nativeSetUp();

    private native void nativeRelease();

    private native int nativeSetModelPath(String path);

    private native int nativeProcess(byte[] data, int size, int width, int height, int format, float[] pts);

    private native int nativeProcessByBitmap(Bitmap bitmap, int width, int height, int depth, int format, float[] pts);

    private void releaseInternal() {
        nativeRelease();
    }

    /**
     * The native return code is dropped. If the native side writes nothing, the result stays at
     * the {0, 0} from new float[2].
     */
    public float[] detectFrame(byte[] data, int size, int width, int height, int format) {
        float[] pts = new float[2];
        if (isAvailable) {
            long start_time = System.currentTimeMillis();
            nativeProcess(data, size, width, height, format, pts);
            FeatureToggle2.i("SSZMediaNativeDetector", "detectFrame cost:" + (System.currentTimeMillis() - start_time));
        }
        return pts;
    }

    /**
     * Same as detectFrame, with the Bitmap and its depth passed to native code instead of a byte
     * buffer.
     */
    public float[] detectFrameByBitmap(Bitmap bitmap, int width, int height, int depth, int format) {
        float[] pts = new float[2];
        if (isAvailable) {
            long start_time = System.currentTimeMillis();
            nativeProcessByBitmap(bitmap, width, height, depth, format, pts);
            FeatureToggle2.i("SSZMediaNativeDetector", "detectFrame cost:" + (System.currentTimeMillis() - start_time));
        }
        return pts;
    }

    /**
     * Returns 0 without loading anything when the libraries are unavailable, so 0 alone does not
     * show that a model was loaded.
     */
    public int setupModelPath(String path) {
        int code = 0;
        if (isAvailable) {
            code = nativeSetModelPath(path);
        }
        return code;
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
        } finally {
            super.finalize();
        }
    }

    @Override
    public void releaseSelf() {
        releaseInternal();
    }

    @Override
    public void setUp() {
        nativeSetUp();
    }
}
