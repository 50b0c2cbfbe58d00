package com.dalveren.shopeetracker;

import com.dalveren.monitor.network.NetworkMonitorInitTask;
import com.dalveren.shopeetracker.eventhandler.CacheManager;
import com.dalveren.shopeetracker.utils.InstallUtil;

/**
 * Runs the tracker startup steps in order. A new NetworkMonitorInitTask runs synchronously, then
 * InstallUtil handles this launch's install event, and finally CacheManager deletes legacy data
 * and then legacy types.
 */
public final class StartupTask implements Runnable {

    /**
     * Stateless shared instance of the task.
     */
    public static final StartupTask instance = new StartupTask();

    @Override
    public final void run() {
        (new NetworkMonitorInitTask()).run();

        InstallUtil.INSTANCE.handleInstallEventOnLaunch();
        CacheManager instance = CacheManager.INSTANCE;
        instance.deleteLegacyData();
        instance.deleteLegacyType();
    }

}
