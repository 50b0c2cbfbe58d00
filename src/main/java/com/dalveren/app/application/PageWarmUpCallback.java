package com.dalveren.app.application;

/**
 * Told by {@link PageWarmUpManager} when a page has been warmed up.
 */
public interface PageWarmUpCallback {

    void onWarmedUp(String pageId);
}
