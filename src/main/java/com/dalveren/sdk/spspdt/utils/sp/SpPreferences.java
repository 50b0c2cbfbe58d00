/*
 * Wraps a single SharedPreferences file whose name is decoded at each lookup and opened in private
 * mode. The typed getters read straight from disk and fall back to their default, or false for
 * contains, when the context is null. A soft-referenced in-memory map sits beside the file: put
 * and getCachedString fill it, remove drops one entry and clear empties it. Every method that
 * touches that map is synchronized on the class, so cache reads and writes never overlap, while
 * the plain getters take no lock and ignore the cache.
 */
package com.dalveren.sdk.spspdt.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.sdk.spspdt.utils.FileUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class SpPreferences {

    /**
     * The garbage collector may reclaim the map under memory pressure, so each reader treats a
     * null reference or a cleared referent as an empty cache, and putMemoryCache builds a fresh
     * map when needed. The HashMap is not thread-safe on its own; it is only reached from
     * synchronized methods.
     */
    private static SoftReference<Map<String, Object>> memoryCache;

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences == null) {
            return defaultValue;
        }
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * The cached value for the key is dropped as well, so getCachedString and put do not see the
     * removed value.
     */
    public static synchronized void remove(Context context, String str) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor edit = preferences.edit();
        edit.remove(str);
        // commit writes synchronously and its boolean result is ignored; the cache entry is
        // dropped only after the disk write.
        edit.commit();
        SoftReference<Map<String, Object>> softReference = memoryCache;
        Map<String, Object> map = softReference == null ? null : softReference.get();
        if (map != null) {
            map.remove(str);
        }
    }

    private static void clearMemoryCache() {
        SoftReference<Map<String, Object>> softReference = memoryCache;
        Map<String, Object> map = softReference == null ? null : softReference.get();
        if (map != null) {
            map.clear();
        }
    }

    public static long getLong(Context context, String key, long defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences == null) {
            return defaultValue;
        }
        return preferences.getLong(key, defaultValue);
    }

    public static boolean contains(Context context, String key) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences == null) {
            return false;
        }
        return preferences.contains(key);
    }

    public static float getFloat(Context context, String key, float defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences == null) {
            return defaultValue;
        }
        return preferences.getFloat(key, defaultValue);
    }

    private static void putMemoryCache(String str, Object obj) {
        SoftReference<Map<String, Object>> softReference = memoryCache;
        Map<String, Object> map;
        if (softReference == null) {
            map = new HashMap<>();
            memoryCache = new SoftReference<>(map);
        } else {
            map = softReference.get();
            if (map == null) {
                map = new HashMap<>();
                memoryCache = new SoftReference<>(map);
            }
        }
        map.put(str, obj);
    }

    /**
     * A cache hit is turned into a String by concatenation, so a cached Integer 5 returns "5". On
     * a miss the value is loaded with the requested type and cached, even when it is null.
     * getFromMemoryCache cannot tell a cached null from a missing entry, so such keys are reloaded
     * on every call. A key that is absent from the file therefore yields the text "null", not a
     * Java null.
     */
    public static synchronized String getCachedString(Context context, String str, String str2) {
        Object fromMemoryCache = getFromMemoryCache(str);
        if (fromMemoryCache != null) {
            return fromMemoryCache + "";
        }
        Object loadValueByType = loadValueByType(context, str, str2);
        putMemoryCache(str, loadValueByType);
        return loadValueByType + "";
    }

    private static Object getFromMemoryCache(String key) {
        SoftReference<Map<String, Object>> softReference = memoryCache;
        Map<String, Object>  map = softReference == null ? null : softReference.get();
        return map != null ? map.get(key) : null;
    }

    /**
     * Unlike the other accessors, this method does not check for a null context; a null context
     * makes getPreferences return null, and the getAll call then throws NullPointerException.
     */
    public static Map<String, ?> getAll2(Context context) {
        return getPreferences(context).getAll();
    }

    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences == null) {
            return defaultValue;
        }
        return preferences.getString(key, defaultValue);
    }

    /**
     * value must be non-null, because equals is called on it. A write happens only when the cache
     * lacks an equal value: calling put(ctx, "k", 3) twice commits once, but a later put of 3L
     * still writes, since Integer 3 and Long 3 are not equal. Only Boolean, String, Integer, Long
     * and Float values reach the editor.
     */
    public static synchronized <T> void put(Context context, String key, T value) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences == null) {
            return;
        }
        // Skip the write when the cached value is already the same
        if (!value.equals(getFromMemoryCache(key))) {
            SharedPreferences.Editor edit = preferences.edit();
            if (value instanceof Boolean) {
                edit.putBoolean(key, ((Boolean) value).booleanValue());
            }
            if (value instanceof String) {
                edit.putString(key, (String) value);
            }
            if (value instanceof Integer) {
                edit.putInt(key, ((Integer) value).intValue());
            }
            if (value instanceof Long) {
                edit.putLong(key, ((Long) value).longValue());
            }
            if (value instanceof Float) {
                edit.putFloat(key, ((Float) value).floatValue());
            }
            edit.commit();
            putMemoryCache(key, value);
        }
    }

    private static SharedPreferences getPreferences(Context context) {
        if (context == null) {
            return null;
        }
        // The file name is decoded in two steps, StringGuard.decrypt and then
        // FileUtils.decodeXorBase64 with 11. Mode 0 is Context.MODE_PRIVATE.
        return context.getSharedPreferences(FileUtils.decodeXorBase64(StringGuard.decrypt("751A2A05520E2D1829672C5B1C4A3B042C38570D0D380D72", "0OoO0Oooo"), 11), 0);
    }

    /**
     * Returns null when the key is absent. Otherwise it compares type, ignoring case, against
     * decrypted tags and reads with getString, getBoolean, getInt, getLong or getFloat; two of the
     * tags both lead to getString, and an unmatched tag gives null. If the stored value has a
     * different type, SharedPreferences throws ClassCastException.
     */
    private static Object loadValueByType(Context context, String key, String type) {
        if (!contains(context, key)) {
            return null;
        }
        if (type.equalsIgnoreCase(StringGuard.decrypt("1C1B1D060157", "ooooo0O00"))) {
            return getString(context, key, null);
        }
        if (type.equalsIgnoreCase(StringGuard.decrypt("0D5F005C555101", "o0o000o00"))) {
            return getBoolean(context, key, false);
        }
        if (type.equalsIgnoreCase(StringGuard.decrypt("595E3B", "00OOooooO"))) {
            return getInt(context, key, 0);
        }
        if (type.equalsIgnoreCase(StringGuard.decrypt("03000157", "ooo00OooO"))) {
            return getLong(context, key, 0);
        }
        if (type.equalsIgnoreCase(StringGuard.decrypt("5603002E44", "0ooO0ooOO"))) {
            return getFloat(context, key, 0);
        }
        if (type.equalsIgnoreCase(StringGuard.decrypt("1C3B3D260128303C551B", "oOOOoOoO0"))) {
            return getString(context, key, null);
        }
        return null;
    }

    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences == null) {
            return defaultValue;
        }
        return preferences.getInt(key, defaultValue);
    }

    public static synchronized void clear(Context context) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor edit = preferences.edit();
        edit.clear();
        edit.commit();
        // The whole cache is emptied only after the file is cleared, so no stale entry outlives
        // the data on disk.
        clearMemoryCache();
    }
}
