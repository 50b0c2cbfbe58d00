package com.dalveren.app.ui.webview;

/**
 * A screen that hosts a web page and lets the page's bridge calls change how it behaves: the
 * transition of the page it opens next, and whether the page's events go out on the event bus.
 */
public interface WebViewHost {
    void setCustomAnimation(boolean enabled);

    void setEventBusEnabled(boolean enabled);
}
