package com.dalveren.app.data.store;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.PromotionVoucher;
import com.dalveren.app.web.WebRegister;

import info.metadude.android.typedpreferences.BooleanPreference;
import info.metadude.android.typedpreferences.StringPreference;

/**
 * What the app keeps of the signed-in user across starts ("login_store" preferences): the user's
 * info, the last promotion voucher pushed to them, the developer toggles and whether this is the
 * install's first launch.
 */
public class LoginStore extends BaseStore2 {
    private static LoginStore instance;

    /** One value kept as JSON under a key. */
    public static class JsonPref<T> {
        private final StringPreference pref;
        private final Class<T> type;

        JsonPref(SharedPreferences preferences, String key, Class<T> type) {
            this.pref = new StringPreference(preferences, key, "");
            this.type = type;
        }

        public T get() {
            String json = pref.get();
            return json == null || json.isEmpty() ? null : WebRegister.GSON.fromJson(json, type);
        }

        public void set(T value) {
            if (value == null) {
                pref.delete();
            } else {
                pref.set(WebRegister.GSON.toJson(value));
            }
        }
    }

    public final JsonPref<UserInfo> userInfoPref;
    public final JsonPref<PromotionVoucher> voucherStore;
    public final BooleanPreference isHelpMode;
    public final BooleanPreference debugToggle;
    /** Set when the server turned the phone sign-in into an email one: the app then offers the email entry. */
    public final BooleanPreference showPhoneToEmailEntry;
    private final boolean firstLaunch;
    private final SharedPreferences preferences;

    public LoginStore(SharedPreferences preferences) {
        this.preferences = preferences;
        userInfoPref = new JsonPref<>(preferences, "user_info", UserInfo.class);
        voucherStore = new JsonPref<>(preferences, "promotion_voucher", PromotionVoucher.class);
        isHelpMode = new BooleanPreference(preferences, "help_mode", false);
        debugToggle = new BooleanPreference(preferences, "debug_toggle", false);
        showPhoneToEmailEntry = new BooleanPreference(preferences, "show_phone_to_email_entry", false);
        BooleanPreference launched = new BooleanPreference(preferences, "launched", false);
        firstLaunch = !launched.get();
        launched.set(true);
    }

    public static synchronized LoginStore getInstance() {
        if (instance == null) {
            instance = new LoginStore(ShopeeApplication.getPreferences("login_store"));
        }
        return instance;
    }

    /** The signed-in user's info, or a signed-out UserInfo when none is stored. */
    public UserInfo getUserInfo() {
        UserInfo userInfo = userInfoPref.get();
        return userInfo != null ? userInfo : new UserInfo();
    }

    /** Signs the user out on this device: the user's info and the last pushed voucher are dropped. */
    @Override
    public void clear() {
        userInfoPref.set(null);
        voucherStore.set(null);
    }

    /** Makes the next start count as the install's first launch again. */
    public void reset() {
        preferences.edit().remove("launched").apply();
    }

    /** True on the install's first launch (the first time this store was opened). */
    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    /** Whether the app may read the phone's contacts. */
    public boolean isContactPermissionGranted() {
        Context context = ShopeeApplication.get();
        return context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasContactPermission() {
        return isContactPermissionGranted();
    }
}
