package com.dalveren.autotracker.interfaces;

/**
 * What a page's auto tracker tells the page-view log: the id of the page it tracks.
 */
public interface AutoTrackerInfo {
    String getPageId();
}
