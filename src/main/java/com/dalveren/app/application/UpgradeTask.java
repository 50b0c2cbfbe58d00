/*
 * Runs the one-time upgrade work after an update. It reads the stored previous version, runs each
 * UpgradeTasks step whose range covers that version in list order, then refreshes the edit config,
 * clears the upgrade dot's dismissal and records the version.
 */
package com.dalveren.app.application;

import java.util.ArrayList;
import java.util.List;

public class UpgradeTask implements Runnable {

    public final UpgradeTasks upgradeHost;

    public UpgradeTask(UpgradeTasks upgradeHost) {
        this.upgradeHost = upgradeHost;
    }

    @Override
    public void run() {
        int previousVersion = upgradeHost.settingConfigStore.getPreviousVersion();
        // 626 is the current version code: users already on it or fresh installs need no upgrade
        if (previousVersion == 626 || previousVersion == 0) {
            upgradeHost.settingConfigStore.setPreviousVersion();
            return;
        }

        List<UpgradeStep> upgradeSteps = new ArrayList<>();
        upgradeSteps.add(upgradeHost.emptyUpgrade);
        upgradeSteps.add(upgradeHost.xiaomiPopupUpgrade);
        upgradeSteps.add(upgradeHost.cacheResetUpgrade);
        upgradeSteps.add(upgradeHost.searchHistoryUpgrade);
        for (UpgradeStep step : upgradeSteps) {
            // A step runs when previousVersion lies in [fromVersion, toVersion) and toVersion is
            // at most 626. For example, with fromVersion 0 and toVersion 66, previous version 60
            // runs the step but 66 does not.
            if (previousVersion >= step.fromVersion
                    && previousVersion < step.toVersion
                    && 626 >= step.toVersion) {
                step.run();
            }
        }
        // These calls come only after every step. If a step throws, the version is not saved and
        // the steps run again next time.
        upgradeHost.settingConfigStore.fetchEditConfig();
        upgradeHost.settingConfigStore.setUpgradeDotDismissed(false);
        upgradeHost.settingConfigStore.setPreviousVersion();
    }
}
