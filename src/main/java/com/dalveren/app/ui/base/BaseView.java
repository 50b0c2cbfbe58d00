package com.dalveren.app.ui.base;

/**
 * A screen's main view: its host tells it when it is shown, hidden, paused, detached and
 * destroyed.
 */
public interface BaseView {
    default void onShow() {
    }

    default void onHide() {
    }

    default void onPause() {
    }

    default void onDetach() {
    }

    default void onDestroy() {
    }
}
