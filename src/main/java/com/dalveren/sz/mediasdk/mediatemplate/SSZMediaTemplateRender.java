/*
 * Drives a native template renderer that composes an input texture into timed template output.
 * Callers set the effect type, effect size and json config path, set up GL state through init,
 * feed textures with updateInputTexture, and call render with a time in microseconds. Duration,
 * canvas size and per-asset time ranges are read back from the native side into Java objects that
 * are reused across calls.
 */
package com.dalveren.sz.mediasdk.mediatemplate;

import com.dalveren.sz.mediasdk.base.SSZMediaOutputInfo;
import com.dalveren.sz.mediasdk.base.SSZMediaOutputSpec;
import com.dalveren.sz.mediasdk.base.SSZMediaRenderer;
import com.dalveren.sz.mediasdk.base.SSZMediaTimeLineRange;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SSZMediaTemplateRender extends SSZMediaRenderer {

    public static final int EFFECT_TYPE_TEMPLATE = 0;
    public static final int EFFECT_TYPE_EFFECT = 1;
    /**
     * Filled in place by the native side on each query and handed back as is, so a caller's
     * reference sees later updates.
     */
    private final SSZMediaOutputSpec outputSpec = new SSZMediaOutputSpec();
    private final SSZMediaTimeLineRange timeLineRange = new SSZMediaTimeLineRange();
    private static int referenceCount;

    /**
     * Caches the total duration. A value of 0 means it has not been computed yet, so a template of
     * zero length is queried again on every call.
     */
    private int durationMicroTime;
    private String jsonPath = "";
    private String mResPath = "";

    static {
        System.loadLibrary("smm");
        System.loadLibrary("MNN");
        System.loadLibrary("EffectCore");
        System.loadLibrary("mediatemplate");
    }

    private long mNativeContext;

    public SSZMediaTemplateRender() {
        nativeSetup();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // nativeRelease runs here whether or not release has already been called.
            nativeRelease();
        } finally {
            super.finalize();
        }
    }

    @Override
    public int getDurationMicroTime() {
        if (durationMicroTime != 0) {
            return durationMicroTime;
        }

        nativeGetTotalTimeRange(timeLineRange);
        // For example, a range from 1,000,000 to 6,000,000 caches 5,000,000; the long difference
        // is truncated to int.
        return durationMicroTime =
                (int) (timeLineRange.getTimeLineEnd() - timeLineRange.getTimeLineBegin());
    }

    public String getJsonPath() {
        return jsonPath;
    }

    @Override
    public SSZMediaOutputSpec getOutputSpec() {
        nativeGetCanvasSize(outputSpec);
        return outputSpec;
    }

    public String getResPath() {
        return mResPath;
    }

    @Override
    public ArrayList<SSZMediaTimeLineRange> getTimeLine() {
        // Clearing the inherited list before the native call appends ranges means entries never
        // accumulate across calls.
        timeLineRanges.clear();
        nativevGetAssetInfo(timeLineRanges);

        return timeLineRanges;
    }

    @Override
    public void init() {

        nativeInitializeGL();
    }

    @Override
    public synchronized void release() {
        nativeRelease();
    }

    @Override
    public void render(float timeMicro, SSZMediaOutputInfo outputInfo) {
        // A frame at exactly the total duration is not rendered. Any other time is converted from
        // microseconds to whole milliseconds, so 2,500,999 becomes 2500.
        if (timeMicro != getDurationMicroTime()) {
            nativeRender(TimeUnit.MICROSECONDS.toMillis((long) timeMicro), outputInfo);
        }
    }

    /**
     * set effect size
     */
    public void setEffectSize(int wd, int ht) {

        nativeSetEffectSize(wd, ht);
    }

    /**
     *
     * @param type EFFECT_TYPE_TEMPLATE (0) or EFFECT_TYPE_EFFECT (1).
     */
    public void setEffectType(int type) {

        nativeSetEffectType(type);
    }

    /**
     * set template config path
     */
    public void setJsonPath(String path) {
        nativeSetJsonPath(path);
        jsonPath = path;
    }
    public void setResPath(String path) {
        // Stored only on the Java side; nothing here passes it to native code.
        mResPath = path;
    }

    /**
     * update input texture
     */
    @Override
    public void updateInputTexture(int currentTexture, int fmt, int width, int height, boolean bShot) {

        nativevUpdateInputTexture(currentTexture, fmt, width, height, bShot);
    }

    private native void nativeGetCanvasSize(SSZMediaOutputSpec outputSpec);

    private native void nativeGetTotalTimeRange(SSZMediaTimeLineRange timeLineRange);

    private native void nativeInitializeGL();

    private native void nativeRelease();

    private native void nativeRender(float timeMicroSecond, SSZMediaOutputInfo outputInfo);

    /**
     * set effect size
     */
    private native void nativeSetEffectSize(int wd, int ht);

    private native void nativeSetEffectType(int type);

    private native void nativeSetJsonPath(String path);

    private native void nativeSetup();

    private native void nativevGetAssetInfo(List<SSZMediaTimeLineRange> timeLineRangeVector);

    private native void nativevUpdateInputTexture(int currentTexture, int fmt, int width, int height, boolean bShot);
}
