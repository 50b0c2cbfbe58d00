/*
 * A Runnable that starts a sync on the tab's React instance manager, with a
 * ReactLaunchNetworkCallback receiving the sync's start, completion and failure.
 */
package com.dalveren.app.ui.home.react;

public final class ReactTabLoadTask implements Runnable {
    public final ReactTabView.LoadListener listener;

    public ReactTabLoadTask(ReactTabView.LoadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        ReactTabView.LoadListener loadListener = this.listener;
        loadListener.tabView.reactInstanceManager.sync(new ReactLaunchNetworkCallback(loadListener));
    }
}
