package com.dalveren.webpopup;

/**
 * The web popup library's popup view. The app hands it, once at start, the listener that popups
 * ask for the user agent of their web view.
 */
public class WebPopupView {

    /**
     * What a popup asks its host. Each method has a default, so a host overrides only what it
     * changes.
     */
    public interface PopupListener {

        /** The user agent for a popup's web view, given the web view's own; by default that one. */
        default String getUserAgent(String defaultUserAgent) {
            return defaultUserAgent;
        }
    }

    private static PopupListener userAgentProvider;

    public static void setUserAgentProvider(PopupListener provider) {
        userAgentProvider = provider;
    }

    /** The user agent popups give their web view: the provider's answer, else the web view's own. */
    public static String userAgent(String defaultUserAgent) {
        PopupListener provider = userAgentProvider;
        return provider != null ? provider.getUserAgent(defaultUserAgent) : defaultUserAgent;
    }
}
