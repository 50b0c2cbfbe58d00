package com.dalveren.app.ui.webview;

/**
 * The component a web page's host screen hands its views: WebPageErrorView asks its context's
 * component for it and injects itself (HomeComponent is one).
 */
public interface WebPageComponent {
    void inject(WebPageErrorView view);

    /** Hands the web captcha popup its bridge builder; a component without the popup has none. */
    default void inject(com.dalveren.app.ui.auth2.captcha.WebCaptchaPopupActivity activity) {
    }
}
