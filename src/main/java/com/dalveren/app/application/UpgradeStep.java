package com.dalveren.app.application;

/**
 * One migration that UpgradeTask runs for previous version codes in [fromVersion, toVersion).
 */
public abstract class UpgradeStep implements Runnable {
    public final int fromVersion;
    public final int toVersion;

    public UpgradeStep(int fromVersion, int toVersion) {
        this.fromVersion = fromVersion;
        this.toVersion = toVersion;
    }
}
