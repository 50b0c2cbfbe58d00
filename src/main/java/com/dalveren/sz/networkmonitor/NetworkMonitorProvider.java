package com.dalveren.sz.networkmonitor;

import android.app.Application;

import com.dalveren.base.PluginBase;
import com.dalveren.base.app.AppLifecycleListener;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.networkmonitor.api.ConfigFileStore;
import com.dalveren.sz.networkmonitor.mng.FrequencyController;
import com.dalveren.sz.networkmonitor.netchange.NetChangeMonitor;
import com.dalveren.sz.networkmonitor.task.NetworkDetectTask;

/**
 * Plug-in entry of the network monitor (named in the plug-in provider list). init sets the monitor
 * context and, when the feature toggle is on, starts the config download; each return to the
 * foreground and each connectivity change to an available network asks for a new detect.
 */
public class NetworkMonitorProvider extends PluginBase implements AppLifecycleListener {
    public static volatile NetworkDetectTask detectTask;

    @Override
    public void init(Application application) {
        super.init(application);
        MonitorContext.init(application);
        try {
            if (!MmsPlayerUtils.isNetworkMonitorFeatureOn()) {
                MmsPlayerUtils.logNetworkMonitor("NetworkMonitorProvider", "feature off");
                return;
            }
            NetworkDetectTask task = new NetworkDetectTask(new FrequencyController(new ConfigFileStore()));
            detectTask = task;
            task.start();
            // A network that comes back asks for a new detect.
            new NetChangeMonitor().receiver.listeners.add(available -> {
                if (available) {
                    task.detect();
                }
            });
        } catch (Throwable e) {
            MmsPlayerUtils.logNetworkError(e, "NetworkMonitorProvider init");
        }
    }

    @Override
    public void onAppInForeground() {
        NetworkDetectTask task = detectTask;
        if (task != null) {
            task.detect();
        }
    }

    @Override
    public void onAppInBackground() {
    }

    @Override
    public void onWarmUpHeavyObjects() {
    }

    @Override
    public void onPostLaunchTask() {
    }
}
