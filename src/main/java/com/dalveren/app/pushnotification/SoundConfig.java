package com.dalveren.app.pushnotification;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * A notification sound the server offers: its key, whether it is withdrawn (disabled), and its
 * name in each language.
 */
public class SoundConfig {
    @SerializedName("key")
    public String key;
    @SerializedName("disabled")
    public boolean disabled;
    /** The sound's display name by language code ("en", "es", ...). */
    @SerializedName("display_names")
    public Map<String, String> displayNames;

    /** The English name, as the notification settings report it; "" when the server gave none. */
    public String getEnDisplayName() {
        String name = displayNames == null ? null : displayNames.get("en");
        return name == null ? "" : name;
    }
}
