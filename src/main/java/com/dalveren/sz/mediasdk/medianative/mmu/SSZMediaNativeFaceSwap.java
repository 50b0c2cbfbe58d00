/*
 * Wraps a native check of whether a face in a Bitmap is facing the front. The result is a code the
 * native call writes into a reused output object. The base constructor runs native set-up.
 * setModelPath loads a model and records success in isInit, and releaseSelf frees the native state
 * when the libraries are available.
 */
package com.dalveren.sz.mediasdk.medianative.mmu;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.medianative.data.SSZMediaCheckFaceFrontOutputInfo;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public class SSZMediaNativeFaceSwap extends SSZMediaAbsMMUFunc {
    private static final String TAG = "SSZMediaNativeFaceSwap";
    private long mNativeContext; // accessed by native methods

    /**
     * True only after the latest setModelPath call returned 0.
     */
    private boolean isInit = false;

    /**
     * Allocated in the constructor body, after the base constructor's setUp, and overwritten by
     * each check.
     */
    private SSZMediaCheckFaceFrontOutputInfo checkFaceFrontOutputInfo;

    public SSZMediaNativeFaceSwap() {
        checkFaceFrontOutputInfo = new SSZMediaCheckFaceFrontOutputInfo();
    }

    private native void nativeSetUp();

    private native void nativeRelease();

    private native int nativeSetModelPath(String path);

    // check face front with byte data
    private native int nativeCheckFaceFront(byte[] data, int width, int height, int orientation, int format, SSZMediaCheckFaceFrontOutputInfo outFrameInfo);

    // check face front with bitmap
    private native int nativeCheckFaceFrontByBitmap(Bitmap bitmap, int width, int height, int orientation, int format, SSZMediaCheckFaceFrontOutputInfo outFrameInfo);

    /**
     * Returns the native code when status is 0, and 0 for any other status. When the libraries are
     * unavailable, it returns the object's current code with no native call. A returned 0 can
     * therefore come from a failed status or from the code itself.
     */
    public int checkFaceIsFrontByBitmap(Bitmap bitmap, int width, int height, int orientation, int format) {
        if (isAvailable) {
            int status = nativeCheckFaceFrontByBitmap(bitmap, width, height, orientation, format, checkFaceFrontOutputInfo);
            FeatureToggle2.i(TAG, " check Face Is Front: ret = " + checkFaceFrontOutputInfo.getCode() + " status = " + status);
            if (status != 0) {
                return 0;
            }
        }
        return checkFaceFrontOutputInfo.getCode();
    }

    /**
     * Calls native code without an isAvailable check, so callers must check availability first.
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

    /**
     * The native release runs whenever the native libraries are available, whether or not a
     * model was loaded.
     */
    @Override
    public void releaseSelf() {
        if (!isAvailable) {
            return;
        }
        FeatureToggle2.i(TAG, " release native faceSwap");
        nativeRelease();
    }

    public boolean isInit() {
        return isInit;
    }
}
