/*
 * Wraps a native face-morph object behind a long handle, where 0 means no native object exists.
 * morphCreate creates the object and records the texture size, and setMorphImgRes gives it a
 * source and a target bitmap. getFrame asks it for the frame at a given time and returns a reused
 * four-slot texture info array. release and finalize destroy the handle, and calls made while the
 * handle is 0 return null or false.
 */
package com.dalveren.sz.mediasdk.mediatemplate;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.base.SSZMediaOutputInfo;
import com.dalveren.sz.mediasdk.base.SSZMediaRenderer;

public class SSZFaceMorphRender extends SSZMediaRenderer {

    static {
        // The native libraries are loaded once, when the class is initialized, before any native
        // method here can run.
        System.loadLibrary("smm");
        System.loadLibrary("MNN");
        System.loadLibrary("EffectCore");
        System.loadLibrary("mediatemplate");
    }

    private long     nativeObject = 0;
    private boolean  hasInit;
    private int[]    outputTexInfo;
    private int      mTexWidth;
    private int      mTexHeight;

    @Override
    public void finalize() throws Throwable {

        try {
            if (hasInit) {
                release();
            }
        } finally {
            super.finalize();
        }
    }

    public int[] getFrame(float timeMicro) {

        if (nativeObject == 0) {
            return null;
        }

        // The array is created lazily when init was never called. The same array is returned on
        // every call, so a caller that holds it sees the next frame's values.
        if (outputTexInfo == null) {
            outputTexInfo = new int[4];
        }

        nativeGetFrame(nativeObject, timeMicro, outputTexInfo);

        // Slots 1 and 2 always carry the width and height given to morphCreate, replacing whatever
        // the native call wrote there.
        outputTexInfo[1] = mTexWidth;
        outputTexInfo[2] = mTexHeight;

        return outputTexInfo;
    }

    @Override
    public void init() {

        outputTexInfo = new int[4];
    }

    public boolean isInit() {
        return hasInit;
    }

    public void morphCreate(int texWd, int texHt, String morphResPath) {

        mTexHeight = texHt;
        mTexWidth = texWd;
        nativeObject = nativeCreate(morphResPath, texWd, texHt);
        hasInit = nativeObject != 0;

    }


    @Override
    public void release() {

        if (!hasInit) {
            return;
        }

        nativeRelease(nativeObject);
        // Zeroing the handle makes later getFrame and setMorphImgRes calls return null and false
        // instead of reaching native code.
        nativeObject = 0;
    }

    @Override
    public void render(float timeMicro, SSZMediaOutputInfo outputInfo) {

        super.render(timeMicro, outputInfo);

    }

    public boolean setMorphImgRes(Bitmap srcBitmap, Bitmap dstBitmap) {

        if (nativeObject == 0 || srcBitmap == null || dstBitmap == null) {
            return false;
        }

        boolean isSuccess = nativeSetImage(nativeObject, srcBitmap.hashCode(), srcBitmap,
                                           dstBitmap.hashCode(), dstBitmap);

        return isSuccess;
    }


    public native long nativeCreate(String morphResPath, int texWd, int texHt);

    public native void nativeRelease(long nativeObject);

    public native void nativeGetFrame(long nativeObject, float timeMicro, int[] outTexInfo);

    public native boolean nativeSetImage(long nativeObject, int srcBitmapHashCode,
                                         Bitmap srcBitmap, int dstBitmapHashCode, Bitmap dstBitmap);
}
