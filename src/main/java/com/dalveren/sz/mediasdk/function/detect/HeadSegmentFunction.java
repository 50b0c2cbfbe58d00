package com.dalveren.sz.mediasdk.function.detect;

import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaMMUNativeManager;
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaNativeHeadSegment;

/**
 * The model function of the hair and head segmentation of the camera: resource 4 of the model list, loaded into
 * its native segmenter.
 */
public final class HeadSegmentFunction extends AbsHeadSegmentFunction {

    @Override
    public int getResourceId() {
        return 4;
    }

    @Override
    public SSZMediaNativeHeadSegment getModel() {
        return SSZMediaMMUNativeManager.getInstance().getNativeHeadSegment();
    }

    @Override
    public SSZFunctionID getFunctionId() {
        return SSZFunctionID.HEAD_SEGMENT;
    }
}
