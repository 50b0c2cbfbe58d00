/*
 * Starts preparing one function's model files for a magic effect. If a listener is registered for
 * the entity's tab, it also posts a task to the main thread to show the downloading state. The
 * result comes back later through a MagicEffectDownloadCallback, which carries the position,
 * function id, switch flag, file path and entity.
 */
package com.dalveren.sz.mediasdk.magic;

import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.function.base.FunctionRequest;
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.util.ArrayList;
import java.util.Map;

public final class ModelPrepareTask implements Runnable {
    public final MagicEffectHelper helper;

    public final SSZFunctionID functionId;

    public final int position;

    public final boolean fromSwitch;

    public final String filePath;

    public final SSZMediaMagicEffectEntity entity;


    public ModelPrepareTask(MagicEffectHelper helper, SSZFunctionID functionId, int position, boolean fromSwitch, String filePath, SSZMediaMagicEffectEntity entity) {
        this.helper = helper;
        this.functionId = functionId;
        this.position = position;
        this.fromSwitch = fromSwitch;
        this.filePath = filePath;
        this.entity = entity;
    }

    @Override
    public final void run() {
        ArrayList<SSZFunctionID> functionIds = new ArrayList<>();
        functionIds.add(functionId);
        FunctionRequest request = new FunctionRequest();
        // The request takes a list, so the single id is wrapped and then copied into an
        // ArrayList<Object>.
        request.addFunIds(new ArrayList<Object>(functionIds));
        request.listener = new MagicEffectDownloadCallback(helper, position, functionId, fromSwitch, filePath, entity);
        // Preparation starts even when no listener is registered. The check below only decides
        // whether the downloading state is shown.
        SSZMediaManager.getInstance().startPrepare(request);
        Map<String, MagicEffectHelper.MagicLoadListener> callbackMap = helper.callbackMap;
        if (callbackMap != null && callbackMap.containsKey(entity.getTabId())) {
            FeatureToggle2.i("MagicEffectHelper",
                    "downloadModelFile: downloading model file, position = " + position);
            helper.runOnMainThread(new ModelDownloadingTask(helper, entity, position));
        }
    }
}
