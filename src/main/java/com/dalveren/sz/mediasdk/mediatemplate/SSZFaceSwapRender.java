/*
 * Exposes a shared native face-swap engine, reached through getInstance and kept alive by a static
 * reference count. Callers take a reference with use, then set a model path, which decides whether
 * the engine counts as initialized, and a template path. They then run processing on camera bytes
 * or on a bitmap, and results are written into an SSZMediaFaceSwapOutputInfo. The last unUse
 * releases the native side and drops the singleton, so the next getInstance builds a fresh one
 * that runs native setup again.
 */
package com.dalveren.sz.mediasdk.mediatemplate;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.base.SSZMediaFaceSwapOutputInfo;
import com.dalveren.sz.mediasdk.base.SSZMediaOutputInfo;
import com.dalveren.sz.mediasdk.base.SSZMediaRenderer;

public class SSZFaceSwapRender extends SSZMediaRenderer {

    private static final String TAG = "SSZFaceSwapRender";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile SSZFaceSwapRender instance;

    /**
     * Static and guarded by the class lock, so it counts references across every instance, not
     * just the singleton.
     */
    private static int   refeCount = 0;

    private String       templatePath;
    private String       modelPath;
    private boolean      hasInit;
    static {
        System.loadLibrary("smm");
        System.loadLibrary("MNN");
        System.loadLibrary("EffectCore");
        System.loadLibrary("mediatemplate");
    }

    private long         mNativeContext;


    public static SSZFaceSwapRender getInstance() {
        if (instance == null) {
            synchronized (SSZFaceSwapRender.class) {
                if (instance == null) {
                    instance = new SSZFaceSwapRender();
                }
            }
        }
        return instance;
    }


    public SSZFaceSwapRender() {
        nativeSetUp();
    }

    public void faceSwapProcess(byte[] avatarData, int width, int height, int backCamera, int orientation, SSZMediaFaceSwapOutputInfo outputInfo) {
        // Without a template path nothing is processed and outputInfo is left untouched.
        if (TextUtils.isEmpty(templatePath)) {
            return;
        }
        nativeProcess(templatePath, avatarData, width, height, backCamera, orientation, outputInfo);
    }

    public void faceSwapProcessBitmap(Bitmap srcBitmap, int instanceId, int frameIndex, int backCamera, int scaleSize, SSZMediaFaceSwapOutputInfo faceMergeInfo) {
        // Only a null or recycled bitmap is rejected here; the template path is passed on even
        // when it is empty.
        if (srcBitmap == null || srcBitmap.isRecycled()) {
            return;
        }
        nativeProcessByBitmap(templatePath,srcBitmap, instanceId, frameIndex, backCamera, scaleSize, faceMergeInfo);
    }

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

    @Override
    public void init() {

        super.init();
    }

    public boolean isInit() {
        return hasInit;
    }

    @Override
    public synchronized void release() {
        // Releasing twice is harmless, because the second call returns here once hasInit has been
        // cleared.
        if (!hasInit) {
            return;
        }
        nativeRelease();
        hasInit = false;
        super.release();
    }

    @Override
    public void render(float timeMicro, SSZMediaOutputInfo outputInfo) {
        super.render(timeMicro, outputInfo);
    }

    /**
     * Set Asset model
     *
     * @param resPath model path; the renderer counts as initialized when the native side returns 0
     */
    public void setModelPath(String resPath) {
        this.modelPath = resPath;
        hasInit = nativeSetModelPath(modelPath) == 0;
    }

    public void setTemplatePath(String templatePath) {
        this.templatePath = templatePath;
    }

    public void unUse() {
        synchronized (SSZFaceSwapRender.class) {
            refeCount--;
            // The count must land exactly on zero. An unUse with no matching use pushes it below
            // zero, and release is then skipped until later use calls bring it back.
            if (refeCount == 0) {
                release();
                instance = null;
            }
        }
    }

    public SSZFaceSwapRender use() {
        synchronized (SSZFaceSwapRender.class) {
            refeCount++;
            return this;
        }
    }

    private native int nativeProcess(String path, byte[] avatarSrcData, int width, int height, int backCamera, int orientation, SSZMediaFaceSwapOutputInfo outputInfo);

    private native int nativeProcessByBitmap(String path, Bitmap bitmap, int width, int height, int backCamera, int orientation, SSZMediaFaceSwapOutputInfo outputInfo);

    private native void nativeRelease();

    private native int nativeSetModelPath(String resPath);

    private native void nativeSetUp();
}
