package com.dalveren.app.web.protocol;

import com.google.gson.JsonElement;

/**
 * The data of an SDK navigation to a web page URL: the page's navigation bar, config, tabs, tab
 * right button and back-button pop-up (each a JSON object or its text) and its page type. The
 * getters ending in Str hand each part on as the JSON text the web page screen reads, or null
 * when absent.
 */
public class NavigateMessage {
    private JsonElement navbar;
    private JsonElement config;
    private JsonElement tabs;
    private JsonElement tabRightButton;
    private int pageType;
    private JsonElement popUpForBackButton;

    public JsonElement getConfig() {
        return config;
    }

    public String getNavbarStr() {
        return text(navbar);
    }

    public String getTabsStr() {
        return text(tabs);
    }

    public String getTabRightButtonStr() {
        return text(tabRightButton);
    }

    public int getPageType() {
        return pageType;
    }

    public String getPopUpForBackButtonStr() {
        return text(popUpForBackButton);
    }

    private static String text(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }
}
