/*
 * Turns a cancel on the error view into a retry of the React tab, first rebinding the tab's error
 * view and then asking the tab's instance manager to load again.
 */
package com.dalveren.app.ui.home.react;

import com.dalveren.app.react.dynamic.ErrorView;

public final class ReactDynamicLoadCallback implements ErrorView.ErrorCallback {
    public final ReactTabView.LoadListener listener;

    public ReactDynamicLoadCallback(ReactTabView.LoadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCancel() {
        ReactTabView.LoadListener loadListener = this.listener;
        ReactTabView view = loadListener.tabView;
        view.errorView.bind(loadListener, false, view.isHomeScreen);
        loadListener.tabView.reactInstanceManager.load(null);
    }
}
