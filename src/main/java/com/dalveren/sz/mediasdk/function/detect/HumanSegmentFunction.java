package com.dalveren.sz.mediasdk.function.detect;

import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaMMUNativeManager;
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaNativeHumanSegment;

/**
 * The model function of the person segmentation of the camera (background replacement): resource 2 of the model list, loaded into
 * its native segmenter.
 */
public final class HumanSegmentFunction extends AbsHumanSegmentFunction {

    @Override
    public int getResourceId() {
        return 2;
    }

    @Override
    public SSZMediaNativeHumanSegment getModel() {
        return SSZMediaMMUNativeManager.getInstance().getNativeHumanSegment();
    }

    @Override
    public SSZFunctionID getFunctionId() {
        return SSZFunctionID.HUMAN_SEGMENT;
    }
}
