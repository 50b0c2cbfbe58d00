/*
 * Receives the result of a model-file download for one magic effect and decides the next step on
 * the helper. A failure is posted to the main thread. A success whose resources were already
 * checked goes straight to the helper's success handling. Any other success starts the resource
 * download and apply step on a background thread.
 */
package com.dalveren.sz.mediasdk.magic;

import com.dalveren.sz.mediasdk.function.base.FunctionProgressListener;
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.util.Map;

public class MagicEffectDownloadCallback implements FunctionProgressListener {
    public final MagicEffectHelper magicHelper;
    public final int position;
    public final SSZFunctionID modelFunctionId;
    public final boolean magicChecked;
    public final String magicPath;
    public final SSZMediaMagicEffectEntity magicEntity;

    public MagicEffectDownloadCallback(MagicEffectHelper magicHelper, int position, SSZFunctionID modelFunctionId, boolean magicChecked, String magicPath, SSZMediaMagicEffectEntity magicEntity) {
        this.magicHelper = magicHelper;
        this.position = position;
        this.modelFunctionId = modelFunctionId;
        this.magicChecked = magicChecked;
        this.magicPath = magicPath;
        this.magicEntity = magicEntity;
    }

    @Override
    public void onModelReady(int errCode) {
        FeatureToggle2.logInfo("MagicEffectHelper", "downloadModelFile: Model file download complete, errCode = " + errCode + " position = " + position + " modelFunctionId = " + modelFunctionId + " isMagicCheckedSuccess = " + magicChecked + " magicPath = " + magicPath);
        // Any nonzero code ends the flow here. The failure runnable is posted only while a load
        // listener is still registered for the effect's tab id.
        if (errCode != 0) {
            Map<String, MagicEffectHelper.MagicLoadListener> callbackMap = magicHelper.callbackMap;
            if (callbackMap != null && callbackMap.containsKey(magicEntity.getTabId())) {
                magicHelper.runOnMainThread(new MagicDownloadFailedRunnable(this, magicEntity, position));
            }
            return;
        }

        // The checked flag and path were fixed when this callback was built, so they reflect the
        // state at the time the download started.
        if (magicChecked) {
            FeatureToggle2.logInfo("MagicEffectHelper", "downloadModelFile: no need to download magic resource");
            MagicEffectHelper.handleMagicCheckedSuccess(magicHelper, magicEntity, position, magicPath);
        } else {
            FeatureToggle2.logInfo("MagicEffectHelper", "downloadModelFile: need to download magic resource");
            // The apply step runs as a Bolts background task. RunnableCallable prints any
            // Exception it throws, so the error does not reach the task.
            MagicApplyRunnable applyRunnable = new MagicApplyRunnable(this, magicEntity, position);
            bolts.Task.callInBackground(new RunnableCallable(magicHelper, applyRunnable));
        }
    }

    /**
     * Progress is ignored; only completion matters.
     */
    @Override
    public void onProgressUpdate(float progress) {
        // nothing to do
    }
}
