package com.dalveren.app.application;

import org.androidannotations.api.BackgroundExecutor;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Warms up the app's pages ahead of their first showing, each page once per process: the page's
 * warm-up runs (on a background thread when asked) and its callback is told when it is done.
 */
public class PageWarmUpManager {

    private final Set<String> warmPages = Collections.synchronizedSet(new HashSet<>());

    /**
     * Warms up the page named pageId ("HOME_PAGE", ...) unless it is warm already; with async the
     * warm-up runs on the background executor.
     */
    public void warmUp(PageWarmUpCallback callback, boolean async, String pageId) {
        if (!warmPages.add(pageId)) {
            return;
        }
        Runnable warmUp = () -> callback.onWarmedUp(pageId);
        if (async) {
            BackgroundExecutor.execute(warmUp, 0L);
        } else {
            warmUp.run();
        }
    }

    public boolean isWarm(String pageId) {
        return warmPages.contains(pageId);
    }
}
