package com.dalveren.sz.player.bean;

// Snapshot of the player's data source handed to PlayerResumeStrategy when restoring a player.
public class DataSource {
    /**
     * Read from the shared player before the resuming instance applies its own source.
     */
    public final String source;

    public DataSource(String source) {
        this.source = source;
    }
}
