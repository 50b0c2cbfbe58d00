package com.dalveren.app.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.AppStore;
import com.dalveren.app.react.modules.app.appmanager.DialogUtils;
import com.dalveren.protocol.action.ResponseCommon;

@Deprecated
public class LoginSessionManager {

    /**
     * Shared by every instance. reloadPreferences swaps it for a store backed by the "login"
     * preferences file.
     */
    public static AppStore sessionStore = AppStore.getInstance();
    public static volatile ResponseCommon cachedResponse = null;
    public static volatile boolean loggedIn = false;

    public LoginSessionManager() {
    }

    public static boolean equalsSetting(int setting) {
        return sessionStore.settingPref().getOr(-1) == setting;
    }


    /** Whether the shop is the signed-in seller's own. */
    public static boolean isMyShop(int shopId) {
        return equalsSetting(shopId);
    }

    /**
     * Marks the session signed in, once the login data is saved, and records the app version that
     * saved it (as the action id requests send it).
     */
    public static void onLoginSuccess() {
        loggedIn = true;
        sessionStore.savedVersionPref().put(Integer.parseInt(DialogUtils.getFormattedAppVersion())).apply();
    }

    public static void reloadPreferences() {
        SharedPreferences loginPrefs = ShopeeApplication.appContext.getSharedPreferences("login", Context.MODE_PRIVATE);
        // Replaces the static store for all callers, including instances created earlier.
        sessionStore = new AppStore(loginPrefs);
    }

    public String getAccessToken() {
        return sessionStore.accessTokenPref().getOr("");
    }

    public String getRefreshToken() {
        return sessionStore.refreshTokenPref().getOr("");
    }

    public int getSavedVersion() {
        return sessionStore.savedVersionPref().getOr(0);
    }

    public boolean hasSavedVersion() {
        return sessionStore.savedVersionPref().getOr(-1) != -1;
    }
}
