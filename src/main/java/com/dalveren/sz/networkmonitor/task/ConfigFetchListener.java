package com.dalveren.sz.networkmonitor.task;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.networkmonitor.api.ConfigGetter;
import com.dalveren.sz.networkmonitor.data.NetworkFrequecyModel;

/**
 * Receives the downloaded monitor config for one NetworkDetectTask. A loaded config replaces the
 * frequency model (keeping the last detect time) and triggers a detect; errors are only logged.
 */
public class ConfigFetchListener implements ConfigGetter.ConfigListener {
    public final NetworkDetectTask detectTask;

    public ConfigFetchListener(NetworkDetectTask detectTask) {
        this.detectTask = detectTask;
    }

    public void onConfigLoaded(NetworkFrequecyModel model) {
        MmsPlayerUtils.logNetworkMonitor("NetworkDetectTask", "onConfigLoaded " + model.getTimeInterval());
        NetworkFrequecyModel old = detectTask.frequencyController.frequencyModel;
        if (old != null) {
            model.setLastModifyTime(old.getLastModifyTime());
        }
        detectTask.frequencyController.frequencyModel = model;
        detectTask.detect();
    }

    public void onConfigError(int code, String message) {
        MmsPlayerUtils.logNetworkMonitor("NetworkDetectTask", "onConfigError " + code + "," + message);
    }
}
