package com.dalveren.autotracker.interfaces;

public interface AutoTrackerProvider {

    /**
     * Supplies the AutoTrackerInfo that auto tracking uses.
     */
    AutoTrackerInfo getAutoTracker();

}
