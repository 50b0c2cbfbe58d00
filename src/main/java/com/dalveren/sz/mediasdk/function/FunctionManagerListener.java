/*
 * Handles the result of the remote resource config request for FunctionManager. On success, a
 * result that is an SSZResourceConfig is pushed into every registered function before the pending
 * tasks start. On error, the pending tasks start without any config update.
 */
package com.dalveren.sz.mediasdk.function;

import com.dalveren.sz.mediasdk.function.base.BaseFunction;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.resource.bean.SSZResourceConfig;
import com.dalveren.sz.mediasdk.util.videoupload.UploadCallback;

import java.util.Map;

public final class FunctionManagerListener implements UploadCallback {
    @Override
    public void onSuccess(Object objectFrom, String from) {
        FeatureToggle2.log("SSZFunctionManager", "onSuccess: objectFrom = " + from);
        // Any other object type, or null, becomes null here, and then neither the config update
        // nor startPendingTasks runs.
        SSZResourceConfig sSZResourceConfig = (SSZResourceConfig) (!(objectFrom instanceof SSZResourceConfig) ? null : objectFrom);
        if (sSZResourceConfig != null) {
            FeatureToggle2.logInfo("SSZFunctionManager", "onSuccess: onGetRemoteConfig");
            FunctionManager functionManager = FunctionManager.INSTANCE;
            for (Map.Entry<Object, BaseFunction> entry : FunctionManager.INSTANCE.getFunctionMap().entrySet()) {
                entry.getValue().updateRemoteConfig(sSZResourceConfig);
            }

            FunctionManager.INSTANCE.startPendingTasks(FunctionManager.INSTANCE);
        }
    }

    @Override
    public void onError(int i, String hint) {
        FeatureToggle2.logWarn("SSZFunctionManager", "onError: code = " + i + ", hint = " + hint);
        // Pending work is released even on failure, so it runs with whatever config each function
        // already had.
        FunctionManager.INSTANCE.startPendingTasks(FunctionManager.INSTANCE);
    }
}
