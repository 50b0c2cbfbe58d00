/*
 * Wraps a native face detector that counts faces in a Bitmap. The output object is allocated once
 * per instance and reused for every detection; native code writes into it and detectFrameByBitmap
 * reads the face count back. The constructor body creates that object after the base constructor
 * has already run native set-up.
 */
package com.dalveren.sz.mediasdk.medianative.mmu;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.medianative.data.SSZMediaFaceDetectOutputInfo;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public class SSZMediaNativeFaceDetector extends SSZMediaAbsMMUFunc {
    private static final String TAG = "SSZMediaNativeFaceDetector";
    private long mNativeContext; // accessed by native methods

    /**
     * True only after the latest setModelPath call returned 0.
     */
    private boolean isInit = false;

    /**
     * Reused across calls, so it holds whatever the latest native call wrote. When the libraries
     * are unavailable, its count is returned without any native call.
     */
    private SSZMediaFaceDetectOutputInfo faceDetectOutputInfo;

    public SSZMediaNativeFaceDetector() {
        faceDetectOutputInfo = new SSZMediaFaceDetectOutputInfo();
    }

    private native void nativeSetUp();

    private native void nativeRelease();

    private native int nativeSetModelPath(String path);

    // bitmap
    private native int nativeFaceDetectByBitmap(Bitmap bitmap, int width, int height, int orientation, int format, SSZMediaFaceDetectOutputInfo outFrameInfo);

    /**
     * Skips the native release when no native context was set up.
     */
    private void releaseInternal() {
        if (mNativeContext == 0) {
            return;
        }
        FeatureToggle2.i(TAG, " release native face detector");
        nativeRelease();
    }

    public int detectFrameByBitmap(Bitmap bitmap, int width, int height, int orientation, int format) {
        if (isAvailable) {
            // A nonzero status makes the method report 0, even if the output object holds a count.
            int status = nativeFaceDetectByBitmap(bitmap, width, height, orientation, format, faceDetectOutputInfo);
            FeatureToggle2.i(TAG, " detectFrame: ret = " + faceDetectOutputInfo.getFaceNum() + " status = " + status);
            if (status != 0) {
                return 0;
            }
        }
        return faceDetectOutputInfo.getFaceNum();
    }

    /**
     * Calls native code without checking isAvailable, so callers must check it first. A return of
     * 0 marks the detector initialized, and any other code clears that.
     */
    public int setModelPath(String path) {
        int code = nativeSetModelPath(path);
        FeatureToggle2.i(TAG, " setModelPath: path = " + path + " ret = " + code);
        isInit = (code == 0);
        return code;
    }

    @Override
    public void setUp() {
        nativeSetUp();
    }

    @Override
    public void releaseSelf() {
        releaseInternal();
    }

    /**
     * Reflects only the latest setModelPath result. Release does not change it.
     */
    public boolean isInit() {
        return isInit;
    }
}
