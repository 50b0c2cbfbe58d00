package com.dalveren.sz.mediasdk.function.detect;

import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaMMUNativeManager;
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaNativeHumanSegment;

/**
 * The model function of the person segmentation of templates: resource 13 of the model list, loaded into
 * its native segmenter.
 */
public final class HumanSegmentDetector extends AbsHumanSegmentFunction {

    @Override
    public int getResourceId() {
        return 13;
    }

    @Override
    public SSZMediaNativeHumanSegment getModel() {
        return SSZMediaMMUNativeManager.getInstance().getTemplateNativeHumanSegment();
    }

    @Override
    public SSZFunctionID getFunctionId() {
        return SSZFunctionID.TEMPLATE_HUMAN_SEGMENT;
    }
}
