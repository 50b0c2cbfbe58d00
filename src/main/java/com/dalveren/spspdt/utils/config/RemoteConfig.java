package com.dalveren.spspdt.utils.config;

import android.text.TextUtils;

import com.dalveren.sdk.spspdt.utils.sp.SpCache;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The risk SDK's server-sent settings (the config text of the last probe answer: NTP probe,
 * session timeout, flags, extra info), the values the native side saves, and the last state.
 */
public final class RemoteConfig {
    public static final int DEFAULT_NTP_TIMEOUT_MS = 5000;
    public static final int DEFAULT_NTP_RETRIES = 3;
    public static final long DEFAULT_NTP_CACHE_MS = 30 * 60 * 1000L;
    public static final long DEFAULT_SESSION_TIMEOUT_MS = 10 * 60 * 1000L;

    private static final String KEY_CONFIG = "sps_remote_config";
    private static final String KEY_VALUES = "sps_saved_values";
    private static final String KEY_STATE = "sps_state";

    private static volatile RemoteConfig instance;

    private JSONObject config = new JSONObject();
    private final Set<String> markedFlags = new HashSet<>();
    private String state;

    private RemoteConfig() {
    }

    public static RemoteConfig getInstance() {
        if (instance == null) {
            synchronized (RemoteConfig.class) {
                if (instance == null) {
                    RemoteConfig created = new RemoteConfig();
                    created.config = parse(readCache(KEY_CONFIG));
                    instance = created;
                }
            }
        }
        return instance;
    }

    private static JSONObject parse(String text) {
        if (!TextUtils.isEmpty(text)) {
            try {
                return new JSONObject(text);
            } catch (Throwable ignored) {
            }
        }
        return new JSONObject();
    }

    private static String readCache(String key) {
        try {
            return SpCache.getString(key, "");
        } catch (Throwable t) {
            return "";
        }
    }

    private static void writeCache(String key, String value) {
        try {
            SpCache.putString(key, value);
        } catch (Throwable ignored) {
        }
    }

    /** Takes a new config text from the server; an empty or unreadable one keeps the old. */
    public synchronized void setConfigText(String configText) {
        if (TextUtils.isEmpty(configText)) {
            return;
        }
        JSONObject parsed = parse(configText);
        if (parsed.length() > 0) {
            config = parsed;
            markedFlags.clear();
            writeCache(KEY_CONFIG, configText);
        }
    }

    /** Records the state the server answered; saved for the next start unless it came from there. */
    public synchronized void setValue(boolean fromCache, String state) {
        this.state = state;
        if (!fromCache) {
            writeCache(KEY_STATE, state);
        }
    }

    public synchronized String getState() {
        return state != null ? state : readCache(KEY_STATE);
    }

    /** Keeps a value the native side hands over, under its key. */
    public synchronized void saveValue(String key, String value) {
        JSONObject values = parse(readCache(KEY_VALUES));
        try {
            values.put(key, value);
        } catch (Throwable ignored) {
        }
        writeCache(KEY_VALUES, values.toString());
    }

    /** The values saved so far (a JSON object's text), handed back to the native side. */
    public synchronized String getStoredValueFallback() {
        return parse(readCache(KEY_VALUES)).toString();
    }

    /**
     * The config's flag under the key, the first time it is asked for; "" once it was read
     * (until the next config) or when the config has none.
     */
    public synchronized String getAndMarkFlag(String key) {
        if (key == null || markedFlags.contains(key)) {
            return "";
        }
        JSONObject flags = config.optJSONObject("flags");
        String value = flags != null ? flags.optString(key, "") : "";
        markedFlags.add(key);
        return value;
    }

    public synchronized String getExtraInfo() {
        return config.optString("extra", "");
    }

    public synchronized long getSessionTimeoutMs() {
        return config.optLong("session_timeout_ms", DEFAULT_SESSION_TIMEOUT_MS);
    }

    public synchronized boolean isEnabled() {
        return config.optBoolean("ntp_enabled", true);
    }

    public synchronized List<String> getHosts() {
        List<String> hosts = new ArrayList<>();
        JSONArray array = config.optJSONArray("ntp_hosts");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String host = array.optString(i, "");
                if (!host.isEmpty()) {
                    hosts.add(host);
                }
            }
        }
        return hosts;
    }

    public synchronized int getTimeoutMs() {
        return config.optInt("ntp_timeout_ms", DEFAULT_NTP_TIMEOUT_MS);
    }

    public synchronized int getMaxRetries() {
        return config.optInt("ntp_retries", DEFAULT_NTP_RETRIES);
    }

    public synchronized long getCacheTimeoutMs() {
        return config.optLong("ntp_cache_ms", DEFAULT_NTP_CACHE_MS);
    }
}
