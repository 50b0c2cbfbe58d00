package cn.zenbedex.android.core.apps;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preference file: device ids kept between runs.
 */
public class PreferenceWriter {

    private static final String FILE = "fm_device_store";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void write(Context context, String key, String value) {
        putValue(context, key, value);
    }

    public static void putValue(Context context, String key, Object value) {
        if (context == null || key == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * The stored value of the default's type, or the default.
     */
    public static Object getValue(Context context, String key, Object defaultValue) {
        if (context == null || key == null) {
            return defaultValue;
        }
        SharedPreferences sp = prefs(context);
        try {
            if (defaultValue instanceof Integer) {
                return sp.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Long) {
                return sp.getLong(key, (Long) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultValue);
            }
            return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }
}
