package com.dalveren.app.ui.home.handler

/**
 * One part of the home screen's work (tracking, tab tooltips, tab icon animations, the React
 * tab) that the home activity holds while it lives.
 */
abstract class BaseHomeHandler {

    /**
     * Unregisters what the handler subscribed to, when the home screen goes; a handler that
     * subscribes to nothing has nothing to release.
     */
    open fun release() {}
}
