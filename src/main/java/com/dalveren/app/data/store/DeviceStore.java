package com.dalveren.app.data.store;

import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;

import com.dalveren.app.util.DeviceInfoProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.UUID;

import info.metadude.android.typedpreferences.BooleanPreference;
import info.metadude.android.typedpreferences.StringPreference;

/**
 * What the app knows of this device, kept in the "device_config" preferences: the device id (16
 * random bytes, Base64, made once per install) and client id that the login and chat requests send,
 * the device fingerprint and whether it changed since it was first stored, the chosen locale, the
 * push token and type, and the device's name and model.
 */
public class DeviceStore {
    private static final String REGION = "ES";

    private final SharedPreferences preferences;

    public final StringPreference deviceIdPref;
    public final StringPreference clientIdPref;
    public final StringPreference fingerprintPref;
    public final StringPreference localeStore;
    public final StringPreference pushToken;
    public final StringPreference pushType;
    public final StringPreference logId;
    public final StringPreference advertisingIdPref;
    public final StringPreference osVersionPref;
    public final BooleanPreference debugEnabledPref;

    public DeviceStore(SharedPreferences preferences) {
        this.preferences = preferences;
        deviceIdPref = new StringPreference(preferences, "device_id", "");
        clientIdPref = new StringPreference(preferences, "client_id", "");
        fingerprintPref = new StringPreference(preferences, "device_fingerprint", "");
        localeStore = new StringPreference(preferences, "locale_tag", Locale.getDefault().toLanguageTag());
        pushToken = new StringPreference(preferences, "push_token", "");
        pushType = new StringPreference(preferences, "push_type", "");
        logId = new StringPreference(preferences, "log_id", "");
        advertisingIdPref = new StringPreference(preferences, "advertising_id", "");
        osVersionPref = new StringPreference(preferences, "os_version", Build.VERSION.RELEASE);
        debugEnabledPref = new BooleanPreference(preferences, "debug_enabled", false);
    }

    /** The phone number kept from an earlier phone entry ("" when none is kept). */
    public String getSavedPhone() {
        return preferences.getString("saved_phone", "");
    }

    /** The install's device id: 16 random bytes in Base64, made on first use and kept. */
    public synchronized String getDeviceId() {
        String deviceId = deviceIdPref.get();
        if (deviceId == null || deviceId.isEmpty()) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            deviceId = Base64.encodeToString(bytes, Base64.NO_WRAP);
            deviceIdPref.set(deviceId);
        }
        return deviceId;
    }

    /** What the location data points' item ids begin with: the install's device id. */
    public String itemIdPrefix() {
        return getDeviceId();
    }

    /** The signed-in user's id, which the data points carry (0 when signed out). */
    public Long userId() {
        return (long) LoginStore.getInstance().getUserInfo().getUserId();
    }

    /** The signed-in user's shop id, which the data points carry. */
    public Long shopId() {
        return (long) LoginStore.getInstance().getUserInfo().getShopId();
    }

    /** The client id the server knows this install by, made on first use and kept. */
    public synchronized String getClientId() {
        String clientId = clientIdPref.get();
        if (clientId == null || clientId.isEmpty()) {
            clientId = UUID.randomUUID().toString();
            clientIdPref.set(clientId);
        }
        return clientId;
    }

    /** Replaces the client id with the one the server handed out. */
    public void setClientId(String clientId) {
        clientIdPref.set(clientId);
    }

    /** This device's fingerprint now: a SHA-256 over the build's identity, in hex. */
    public String getFingerprint() {
        String source = Build.FINGERPRINT + "|" + Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.BOARD;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return source;
        }
    }

    /** The fingerprint stored the first time it was read; stores the current one if none is. */
    public synchronized String getCachedFingerprint() {
        String cached = fingerprintPref.get();
        if (cached == null || cached.isEmpty()) {
            cached = getFingerprint();
            fingerprintPref.set(cached);
        }
        return cached;
    }

    /** True when the device's fingerprint no longer matches the one stored on first use. */
    public boolean isFingerprintTempered() {
        return !getCachedFingerprint().equals(getFingerprint());
    }

    public byte[] getFingerprintBytes() {
        return getFingerprint().getBytes(StandardCharsets.UTF_8);
    }

    public byte[] getDeviceFingerprint() {
        return getFingerprintBytes();
    }

    /** The chosen locale as a BCP 47 tag (the system's until one is chosen). */
    public String getLocaleTag() {
        return localeStore.get();
    }

    /** The language part of the chosen locale, such as "es". */
    public String getLanguage() {
        return Locale.forLanguageTag(getLocaleTag()).getLanguage();
    }

    public String getRegion() {
        return REGION;
    }

    /** The advertising id once one was read, else null. */
    public String getAdvertisingId() {
        String id = advertisingIdPref.get();
        return id == null || id.isEmpty() ? null : id;
    }

    /** Push is on once a push token has been stored. */
    public boolean isPushEnabled() {
        String token = pushToken.get();
        return token != null && !token.isEmpty();
    }

    public String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    /** Extra device facts sent with the push token: brand, OS version and locale, as JSON. */
    public String getDeviceExtInfo() {
        return "{\"brand\":\"" + Build.BRAND + "\",\"os_version\":\"" + Build.VERSION.RELEASE
                + "\",\"locale\":\"" + getLocaleTag() + "\"}";
    }

    public String getUserAgent() {
        return DeviceInfoProvider.getInstance().getUserAgent();
    }

    /** True when a su binary or superuser app is present or the build is signed with test keys. */
    public boolean isRooted() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        String[] paths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
