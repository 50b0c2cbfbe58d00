/*
 * Resource function for the human detect model. On devices where detection cannot run, it reports
 * itself ready at once, so callers never wait on a download. reset releases DetectManager and,
 * when detectorState is nonzero, the native MMU detector, then sets the state back to 0.
 */
package com.dalveren.sz.mediasdk.function.detect;

import android.os.Build;

import com.dalveren.sz.mediasdk.function.base.ResourceFunction;
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaMMUNativeManager;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.resource.bean.SSZFunctionResource;

/**
 * 人脸检测功能
 */
public final class HumanDetectFunction extends ResourceFunction {
    public volatile int detectorState;

    @Override
    public boolean isReady() {
        if (!isDetectorSupported()) {
            return true;
        }
        return super.isReady();
    }

    @Override
    public void onCompleted(int result) {
        FeatureToggle2.log("SSZHumanDetectFunction", "function onCompleted  errCode:" + result);
        if (result == 0) {
            detectorState = 0;
        }
    }

    @Override
    public void reset() {
        DetectManager.instance.release();
        if (detectorState != 0) {
            SSZMediaMMUNativeManager.getInstance().releaseDetector();
        }
        detectorState = 0;
        FeatureToggle2.logDebug("SSZHumanDetectFunction", "release resource call");
    }

    @Override
    public int getResourceId() {
        return 1;
    }

    @Override
    public SSZFunctionResource createResource() {
        // The second argument matches getResourceId.
        return new SSZFunctionResource(105, 1);
    }

    /**
     * Detection needs API level 21 or later, no block flag, and availability reported by
     * FeatureToggle2; the first check that fails decides the result.
     */
    public final boolean isDetectorSupported() {
        if (Build.VERSION.SDK_INT < 21) {
            return false;
        }
        if (FeatureToggle2.isDetectBlocked()) {
            return false;
        }
        return FeatureToggle2.isDetectAvailable();
    }
}
