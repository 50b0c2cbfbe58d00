package com.dalveren.sz.mediasdk.function.detect;

import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaMMUNativeManager;
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaNativeHeadSegment;

/**
 * The model function of the head segmentation of templates: resource 12 of the model list, loaded into
 * its native segmenter.
 */
public final class HeadSegmentDetector extends AbsHeadSegmentFunction {

    @Override
    public int getResourceId() {
        return 12;
    }

    @Override
    public SSZMediaNativeHeadSegment getModel() {
        return SSZMediaMMUNativeManager.getInstance().getTemplateNativeHeadSegment();
    }

    @Override
    public SSZFunctionID getFunctionId() {
        return SSZFunctionID.TEMPLATE_HEAD_SEGMENT;
    }
}
