package com.dalveren.sdk.modules.ui.react;

import android.view.View;

/** A React page made into a view that follows its screen's lifecycle. */
public interface ReactViewWrapper {
    void onResume();

    void onPause();

    View getView();

    void onDestroy();

    /** Shown again: the page runs as when its screen resumes. */
    default void onShow() {
        onResume();
    }

    /** Hidden: the page rests as when its screen pauses. */
    default void onHide() {
        onPause();
    }
}
