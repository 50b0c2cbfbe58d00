/*
 * Reports the outcome of a magic download task back to MagicMusicProcessor. On success it checks
 * whether the model for the magic's type is prepared. If it is, it marks magic ready and has the
 * processor post its events. If not, it starts model preparation, and that preparation's listener
 * completes the work. Any nonzero result goes to handleMagicFailed with -3.
 */
package com.dalveren.sz.mediasdk.util.processor;

import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.function.base.FunctionProgressListener;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public class MagicModelCallback implements FunctionProgressListener {

    public final MagicMusicProcessor processor;

    public final SSZMediaMagicModel magicModel;

    public MagicModelCallback(MagicMusicProcessor magicMusicProcessor, SSZMediaMagicModel magicModel) {
        this.processor = magicMusicProcessor;
        this.magicModel = magicModel;
    }

    @Override
    public void onModelReady(int resultCode) {
        if (resultCode == 0) {
            if (processor.isModelReady(magicModel.getMagicType())) {
                FeatureToggle2.logInfo(MagicMusicProcessor.LOG_TAG, "model file is ready, ready to apply magic");
                processor.magicReady = true;
                processor.postEvent();
            } else {
                FeatureToggle2.logInfo(MagicMusicProcessor.LOG_TAG, "model file is not ready, need to prepare model");
                // Passes false, so preparing the model here does not jump the dialog to 99.
                processor.prepareModel(magicModel.getMagicType(), false);
            }
        } else {
            FeatureToggle2.logInfo(MagicMusicProcessor.LOG_TAG, "magic download Failed.");
            processor.handleMagicFailed(-3);
        }
    }

    @Override
    public void onProgressUpdate(float percent) {
        // A percent of 0.5 gives 49, which notifyProgress raises to the 60 floor, and 1.0 gives
        // 99, so this callback never shows 100 for percents up to 1.0.
        processor.notifyProgress((int) Math.ceil((double) (percent * 100)) - 1);

    }
}
