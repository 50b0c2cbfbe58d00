package com.dalveren.app.web.protocol;

/**
 * Props of a web page opened through the navigator: how the page is presented (the type given to
 * {@link #with}) and the page's navigation bar, tabs and back-button pop-up as JSON strings.
 */
public class CommonWebPageMessage {
    private int presentType;
    private String navBar;
    private String config;
    private String tabsStr;
    private String tabRightButtonStr;
    private int pageType;
    private String popUpForBackButtonStr;
    private boolean logoutAfterFinish;

    public static CommonWebPageMessage with(int presentType) {
        CommonWebPageMessage message = new CommonWebPageMessage();
        message.presentType = presentType;
        return message;
    }

    public int getPresentType() {
        return presentType;
    }

    public String getNavBar() {
        return navBar;
    }

    public void setNavBar(String navBar) {
        this.navBar = navBar;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getTabsStr() {
        return tabsStr;
    }

    public void setTabsStr(String tabsStr) {
        this.tabsStr = tabsStr;
    }

    public String getTabRightButtonStr() {
        return tabRightButtonStr;
    }

    public void setTabRightButtonStr(String tabRightButtonStr) {
        this.tabRightButtonStr = tabRightButtonStr;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public String getPopUpForBackButtonStr() {
        return popUpForBackButtonStr;
    }

    public void setPopUpForBackButtonStr(String popUpForBackButtonStr) {
        this.popUpForBackButtonStr = popUpForBackButtonStr;
    }

    public boolean getLogoutAfterFinish() {
        return logoutAfterFinish;
    }

    public void setLogoutAfterFinish(boolean logoutAfterFinish) {
        this.logoutAfterFinish = logoutAfterFinish;
    }
}
