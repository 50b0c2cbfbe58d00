package com.dalveren.autotracker.interfaces;

public interface AutoTrackerProvider {

    /**
     * Supplies the BaseProcessor that auto tracking uses.
     */
    BaseProcessor getAutoTracker();

}
