package com.dalveren.app.data.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.app.application.ShopeeApplication;
import com.tale.prettysharedpreferences.BooleanEditor;
import com.tale.prettysharedpreferences.IntegerEditor;
import com.tale.prettysharedpreferences.PrettySharedPreferences;
import com.tale.prettysharedpreferences.StringEditor;

/**
 * The signed-in account as kept on the device: the user id, the tokens and the credentials the
 * login requests send again, and the saved settings that AbstractSettings restores. One instance
 * over the "login" preferences, which the login saves.
 */
public class AppStore extends PrettySharedPreferences<AppStore> {
    static final String PREFS_NAME = "login";

    private static AppStore instance;

    public AppStore(SharedPreferences sharedPreferences) {
        super(sharedPreferences);
    }

    public static synchronized AppStore getInstance() {
        if (instance == null) {
            instance = new AppStore(ShopeeApplication.get().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
        }
        return instance;
    }

    /** An int preference under its name: set its value, then save it. */
    public KeyEditor key(String name) {
        return new KeyEditor(name);
    }

    public final class KeyEditor {
        private final String name;
        private int value;

        KeyEditor(String name) {
            this.name = name;
        }

        public KeyEditor value(int value) {
            this.value = value;
            return this;
        }

        public void save() {
            getIntegerEditor(name).put(value).apply();
        }
    }

    /** The signed-in user's id; absent when nobody is signed in. */
    public IntegerEditor<AppStore> userId() {
        return getIntegerEditor("userId");
    }

    /** The tracking cookie's id and IV (SPC_T_ID, SPC_T_IV) the server handed out. */
    public StringEditor<AppStore> spcIdPref() {
        return getStringEditor("spc_t_id");
    }

    public StringEditor<AppStore> spcIvPref() {
        return getStringEditor("spc_t_iv");
    }

    /** The session token of the last login, sent again to log in with it. */
    public StringEditor<AppStore> getTokenPrefs() {
        return getStringEditor("token");
    }

    /** The account token, which takes precedence over the stored credentials at login. */
    public StringEditor<AppStore> getAccountTokenPrefs() {
        return getStringEditor("account_token");
    }

    /** The token of the last verification-code login. */
    public StringEditor<AppStore> getPrefs() {
        return getStringEditor("vcodeToken");
    }

    public StringEditor<AppStore> getPhonePrefs() {
        return getStringEditor("phone");
    }

    public StringEditor<AppStore> getUsernamePrefs() {
        return getStringEditor("username");
    }

    public StringEditor<AppStore> getPasswordPrefs() {
        return getStringEditor("password");
    }

    public StringEditor<AppStore> getEmailPrefs() {
        return getStringEditor("email");
    }

    /** The access token of the last Facebook login. */
    public StringEditor<AppStore> getFacebookPrefs() {
        return getStringEditor("facebook_token");
    }

    public IntegerEditor<AppStore> versionPref() {
        return getIntegerEditor("settings_version");
    }

    public StringEditor<AppStore> namePref() {
        return getStringEditor("settings_name");
    }

    public StringEditor<AppStore> tokenPref() {
        return getStringEditor("settings_token");
    }

    public StringEditor<AppStore> regionPref() {
        return getStringEditor("settings_region");
    }

    public BooleanEditor<AppStore> enabledPref() {
        return getBooleanEditor("settings_enabled");
    }

    /** An int value of this store by its key, such as a business account's id ("tobBusinessId"). */
    public IntegerEditor<AppStore> getPreference(String key) {
        return getIntegerEditor(key);
    }

    /** Whether the signed-in account is a business (ToB) account. */
    public BooleanEditor<AppStore> getIsToBAccount() {
        return getBooleanEditor("is_tob_account");
    }

    /** The shop id of the signed-in seller, in the login preferences. */
    public IntegerEditor<AppStore> settingPref() {
        return getIntegerEditor("shopId");
    }

    public StringEditor<AppStore> accessTokenPref() {
        return getStringEditor("token");
    }

    public StringEditor<AppStore> refreshTokenPref() {
        return getStringEditor("refresh_token");
    }

    /** The app version that last saved the login data. */
    public IntegerEditor<AppStore> savedVersionPref() {
        return getIntegerEditor("saved_version");
    }
}
