package com.dalveren.app.manager;

import android.content.SharedPreferences;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.AppStore;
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
        return ((Integer) sessionStore.settingPref().a(-1)).equals(setting);
    }


    public static void reloadPreferences() {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences loginPrefs = ShopeeApplication.appContext.getSharedPreferences("login", 0);
        // Replaces the static store for all callers, including instances created earlier.
        sessionStore = new AppStore(loginPrefs);
    }

    public String getAccessToken() {
        com.tale.prettysharedpreferences.d accessTokenPref = sessionStore.accessTokenPref();
        return (String) accessTokenPref.b(accessTokenPref.b, accessTokenPref.c, "");
    }

    public String getRefreshToken() {
        com.tale.prettysharedpreferences.d refreshTokenPref = sessionStore.refreshTokenPref();
        return (String) refreshTokenPref.b(refreshTokenPref.b, refreshTokenPref.c, "");
    }

    public int getSavedVersion() {
        return (Integer) sessionStore.savedVersionPref().a(0);
    }

    public boolean hasSavedVersion() {
        return (Integer) sessionStore.savedVersionPref().a(-1) != -1;
    }
}
