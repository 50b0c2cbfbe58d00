/*
 * Client-side facade that reads and writes the store through the content resolver instead of
 * calling SpPreferences directly. Each call builds a URI from SpKeys.getPackageKey, a type segment
 * and the key. Writes go through insert with one value in ContentValues. Reads go through getType
 * and parse the returned text back into the requested type. init must run first; the provider's
 * onCreate does this in its own process, and every other method calls checkInitialized and throws
 * IllegalStateException otherwise. String sets are flattened to Set.toString text with an escaped
 * character, and getAll rebuilds the whole map from the provider's query cursor.
 */
package com.dalveren.sdk.spspdt.utils.sp;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.dalveren.sdk.spspdt.StringGuard;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SpCache {
    /**
     * Set only by init, which prefers the application context so that no shorter-lived context is
     * held statically.
     */
    public static Context appContext;
    // Stands in for the separator inside stored string-set entries
    public static final String SET_MARKER = StringGuard.decrypt("30302C7F0202713030", "ooo0OO0oo");

    /**
     * Every public operation calls this first; before init there is no context to get a
     * ContentResolver from.
     */
    public static void checkInitialized() {
        if (appContext == null) {
            throw new IllegalStateException(StringGuard.decrypt("2C5F011B55483B4F072E434F015F446F0D0A2A5E4F065E593B060E23550B", "O0oo00Ooo"));
        }
    }

    /**
     * synchronized takes the class lock, which orders writes only among threads of this process;
     * writers in other processes are not covered by it.
     */
    public static synchronized void putString(String key, String value) {
        checkInitialized();
        ContentResolver resolver = appContext.getContentResolver();
        Uri uri = Uri.parse(SpKeys.getPackageKey(appContext) + StringGuard.decrypt("1F", "0oOO0oOo0") + StringGuard.decrypt("431B3D265E57", "0oOO0000o") + StringGuard.decrypt("60", "OO0O00Oo0") + key);
        ContentValues values = new ContentValues();
        values.put(StringGuard.decrypt("19515C3A2A", "o00OOOoOo"), value);
        resolver.insert(uri, values);
    }

    /**
     * The provider answers with the value itself as text. A null reply or one equal to the decoded
     * sentinel gives defValue, so a stored string equal to that sentinel also reads back as
     * defValue. The empty reply the provider sends after a failure is returned as "".
     */
    public static String getString(String key, String defValue) {
        checkInitialized();
        String type = appContext.getContentResolver().getType(Uri.parse(SpKeys.getPackageKey(appContext) + StringGuard.decrypt("40", "oOOOo0oo0") + StringGuard.decrypt("1C3B42590108", "oO00oo0OO") + StringGuard.decrypt("40", "ooO0oO0o0") + key));
        if (type == null || type.equals(StringGuard.decrypt("211A035C", "Ooo00ooO0"))) {
            return defValue;
        }
        return type;
    }

    /**
     * A null Integer puts a null into ContentValues, and the provider skips null values, so
     * nothing is written.
     */
    public static synchronized void putInt(String key, Integer values) {
        checkInitialized();
        ContentResolver resolver = appContext.getContentResolver();
        Uri uri = Uri.parse(SpKeys.getPackageKey(appContext) + StringGuard.decrypt("60", "O0ooOOO0o") + StringGuard.decrypt("59211B", "0Oooo0Oo0") + StringGuard.decrypt("60", "OOOO0OO0o") + key);
        ContentValues cv = new ContentValues();
        cv.put(StringGuard.decrypt("19515C4555", "o0000o0o0"), values);
        resolver.insert(uri, cv);
    }

    /**
     * Integer.parseInt is not guarded, so a non-numeric reply throws NumberFormatException. This
     * includes the empty string the provider sends after a failure.
     */
    public static int getInt(String key, int defValue) {
        checkInitialized();
        String type = appContext.getContentResolver().getType(Uri.parse(SpKeys.getPackageKey(appContext) + StringGuard.decrypt("60", "Oo0Oo0O00") + StringGuard.decrypt("26213B", "OOOo00000") + StringGuard.decrypt("1F", "0ooo000OO") + key));
        if (type != null && !type.equals(StringGuard.decrypt("011A5C5C", "oo000oooo"))) {
            int value = Integer.parseInt(type);
            return value;
        }

        return defValue;
    }


    public static synchronized void putLong(String key, Long values) {
        checkInitialized();
        ContentResolver resolver = appContext.getContentResolver();
        Uri uri = Uri.parse(SpKeys.getPackageKey(appContext) + StringGuard.decrypt("60", "OO00ooOOO") + StringGuard.decrypt("23205E28", "OO0OO0oO0") + StringGuard.decrypt("1F", "0oOOoOO00") + key);
        ContentValues cv = new ContentValues();
        cv.put(StringGuard.decrypt("39515C3A0A", "O00Ooo0o0"), values);
        resolver.insert(uri, cv);
    }

    /**
     * As with getInt, Long.parseLong throws NumberFormatException on an empty or non-numeric
     * reply; only null and the sentinel fall back to defValue.
     */
    public static long getLong(String key, long defValue) {
        checkInitialized();
        String type = appContext.getContentResolver().getType(Uri.parse(SpKeys.getPackageKey(appContext) + StringGuard.decrypt("1F", "0Ooo0Ooo0") + StringGuard.decrypt("23205E08", "OO0o0O0oo") + StringGuard.decrypt("60", "OOO0000o0") + key));
        if (type != null && !type.equals(StringGuard.decrypt("5E3A5C23", "0O0Ooo00O"))) {
            return Long.parseLong(type);
        }

        return defValue;
    }

    public static synchronized void putFloat(String key, Float values) {
        checkInitialized();
        ContentResolver resolver = appContext.getContentResolver();
        Uri uri = Uri.parse(SpKeys.getPackageKey(appContext) + StringGuard.decrypt("60", "Ooo000Oo0") + StringGuard.decrypt("2D5F20030A5101", "O0Ooo0o0o") + StringGuard.decrypt("1F", "0OO00oOOO") + key);
        ContentValues cv = new ContentValues();
        cv.put(StringGuard.decrypt("390E033A0A", "OooOo00Oo"), values);
        resolver.insert(uri, cv);
    }

    /**
     * Float.parseFloat throws on an empty or non-numeric reply; only null and the sentinel give
     * defValue.
     */
    public static float getFloat(String key, float defValue) {
        checkInitialized();
        String type = appContext.getContentResolver().getType(Uri.parse(SpKeys.getPackageKey(appContext) + StringGuard.decrypt("60", "OOOOo00oO") + StringGuard.decrypt("292320513B", "OOO0OOOO0") + StringGuard.decrypt("1F", "0O00ooooO") + key));
        if (type != null && !type.equals(StringGuard.decrypt("5E3A0323", "0OoO00ooo"))) {
            return Float.parseFloat(type);
        }

        return defValue;
    }

    public static synchronized void putBoolean(String key, Boolean values) {
        checkInitialized();
        ContentResolver resolver = appContext.getContentResolver();
        Uri uri = Uri.parse(SpKeys.getPackageKey(appContext) + StringGuard.decrypt("60", "OooOOO00o") + StringGuard.decrypt("0D5F5F030A515E", "o00oo0000") + StringGuard.decrypt("40", "oOoO00000") + key);
        ContentValues cv = new ContentValues();
        cv.put(StringGuard.decrypt("39515C450A", "O000oOOO0"), values);
        resolver.insert(uri, cv);
    }

    /**
     * A missing key reads as false. Boolean.parseBoolean never throws: only "true", in any letter
     * case, gives true.
     */
    public static boolean getBoolean(String key) {
        checkInitialized();
        String type = appContext.getContentResolver().getType(Uri.parse(SpKeys.getPackageKey(appContext) + StringGuard.decrypt("40", "o0Ooooooo") + StringGuard.decrypt("535F5E1B2E5921", "000oO0O0O") + StringGuard.decrypt("1F", "0oO0O0OOo") + key));
        if (type != null && !type.equals(StringGuard.decrypt("5E1A235C", "0oO0o0ooo"))) {
            return Boolean.parseBoolean(type);
        } else {
            return false;
        }
    }

    /**
     * Same lookup as getBoolean, but a null or sentinel reply returns the caller's default instead
     * of false.
     */
    public static boolean getBooleanWithDefault(String key, boolean defaultValue) {
        checkInitialized();
        String type = appContext.getContentResolver().getType(Uri.parse(SpKeys.getPackageKey(appContext) + StringGuard.decrypt("1F", "00oOOOOoO") + StringGuard.decrypt("5200202355515E", "0oOO0000O") + StringGuard.decrypt("60", "Ooo00OO0O") + key));
        return type != null && !type.equals(StringGuard.decrypt("21455C5C", "O000O0OOo")) ? Boolean.parseBoolean(type) : defaultValue;
    }

    /**
     * Each element has one decoded character replaced by SET_MARKER, then the set is stored as the
     * single string from Set.toString. That string wraps the elements in square brackets and joins
     * them with ", ", so {a, b} is stored as "[a, b]"; element order follows HashSet iteration.
     */
    public static synchronized void putStringSet(String key, Set<String> values) {
        checkInitialized();
        ContentResolver resolver = appContext.getContentResolver();
        Uri uri = Uri.parse(SpKeys.getPackageKey(appContext) + StringGuard.decrypt("40", "oo00oOOo0") + StringGuard.decrypt("1C1B422601281043551B", "oo0OoOO00") + StringGuard.decrypt("1F", "0oOOOOo00") + key);
        ContentValues cv = new ContentValues();
        Set<String> pickSet = new HashSet<>();
        Iterator<String> iterator = values.iterator();
        while (iterator.hasNext()) {
            pickSet.add(iterator.next().replace(StringGuard.decrypt("43", "o0oOOoOOo"), SET_MARKER));
        }

        cv.put(StringGuard.decrypt("4651233A2A", "00OOOoOOO"), pickSet.toString());
        resolver.insert(uri, cv);
    }

    public static Set<String> getStringSet(String key, Set<String> defValues) {
        checkInitialized();
        String type = appContext.getContentResolver().getType(Uri.parse(SpKeys.getPackageKey(appContext) + StringGuard.decrypt("40", "ooO0000O0") + StringGuard.decrypt("3C441D0621286F430A3B", "O0ooOO00o") + StringGuard.decrypt("40", "o0OOOo0Oo") + key));
        if (type != null && !type.equals(StringGuard.decrypt("2145235C", "O0O00o0O0"))) {
            // A reply that does not match the decoded pattern is treated as not being a stored
            // set, and defValues is returned.
            if (!type.matches(StringGuard.decrypt("33141E653332", "oO0Ooo0oO"))) {
                return defValues;
            } else {
                // substring drops the surrounding brackets, so "[a, b]" becomes "a, b" before
                // splitting on the decoded separator.
                String[] pickSet = type.substring(1, type.length() - 1).split(StringGuard.decrypt("434F", "oo0OOO000"));
                Set<String> items = new HashSet<>();

                for (String item : pickSet) {
                    // Reverses the substitution made in putStringSet so that each element gets
                    // back its original text.
                    items.add(item.replace(SET_MARKER, StringGuard.decrypt("1C6F", "0OOOo0O00")));
                }

                return items;
            }
        } else {
            return defValues;
        }
    }

    /**
     * Fetches every entry through the provider's query and converts each row according to its type
     * label. Text labels are read with getString, and numeric ones with getInt, getLong or
     * getFloat. A row whose label matches none of these is kept with a null value. A null cursor,
     * from an unhandled path or a provider failure, gives an empty map rather than null.
     */
    public static Map<String, ?> getAll() {
        checkInitialized();
        Uri uri = Uri.parse(SpKeys.getPackageKey(appContext) + StringGuard.decrypt("60", "OOOooooo0") + StringGuard.decrypt("280A4410512323", "Oo0O0OOO0"));
        Cursor cursor = appContext.getContentResolver().query(uri, null, null, null, null);
        Map<String, Object> data = new HashMap<>();
        if (cursor != null && cursor.moveToFirst()) {
            int keyIndex = cursor.getColumnIndex(StringGuard.decrypt("0C3A3D3C001D300151022A", "oOOOoooo0"));
            int typeIndex = cursor.getColumnIndex(StringGuard.decrypt("2C3A3D1C0042301B163F2A", "OOOoo0ooo"));
            int valueIndex = cursor.getColumnIndex(StringGuard.decrypt("53451D3C5F3D30192E5C450A", "00oO0OooO"));

            do {
                String keyString = cursor.getString(keyIndex);
                String type = cursor.getString(typeIndex);
                Object value = null;
                if (type.equalsIgnoreCase(StringGuard.decrypt("3C3B1D062157", "OOooO0O0O"))) {
                    value = cursor.getString(valueIndex);
                    String setStr = (String) value;
                    // A string becomes a Set only if it contains SET_MARKER and matches the
                    // decoded pattern; otherwise it stays a plain String, even when it looks like
                    // a bracketed list.
                    if (setStr.contains(SET_MARKER) && setStr.matches(StringGuard.decrypt("6C14611A3332", "0OO0ooo00"))) {
                        String[] pickSet = setStr.substring(1, setStr.length() - 1).split(StringGuard.decrypt("1C6F", "0O0000Oo0"));
                        Set<String> items = new HashSet<>();
                        String[] parts = pickSet;
                        int count = pickSet.length;

                        for (int i = 0; i < count; ++i) {
                            String s = parts[i];
                            items.add(s.replace(SET_MARKER, StringGuard.decrypt("434F", "oooo0OO0O")));
                        }

                        value = items;
                    }
                } else if (type.equalsIgnoreCase(StringGuard.decrypt("2D5F005C0A5101", "O0o0o0o0o"))) {
                    value = cursor.getString(valueIndex);
                } else if (type.equalsIgnoreCase(StringGuard.decrypt("59211B", "0OoOO0O0O"))) {
                    value = cursor.getInt(valueIndex);
                } else if (type.equalsIgnoreCase(StringGuard.decrypt("23202128", "OOOOO0oo0"))) {
                    value = cursor.getLong(valueIndex);
                } else if (type.equalsIgnoreCase(StringGuard.decrypt("2903002E1B", "OooOo0OO0"))) {
                    value = cursor.getFloat(valueIndex);
                } else if (type.equalsIgnoreCase(StringGuard.decrypt("1C1B3D592108103C2A1B", "ooO0OoOOO"))) {
                    value = cursor.getString(valueIndex);
                }

                // Keys come from the provider's map keys, so each appears once and put never
                // overwrites an earlier row.
                data.put(keyString, value);
            } while (cursor.moveToNext());

            // The cursor is closed on both branches, including the empty-cursor case where
            // moveToFirst returned false.
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }

        return data;
    }

    /**
     * The path carries only the type segment, which the provider's delete treats as a request to
     * wipe the whole store.
     */
    public static void clear() {
        checkInitialized();
        appContext.getContentResolver().delete(Uri.parse(SpKeys.getPackageKey(appContext) + StringGuard.decrypt("60", "O00000ooO") + StringGuard.decrypt("535C0A0E21", "00ooOo00O")), null, null);
    }

    public static void remove(String key) {
        checkInitialized();
        // Removing a key that is absent does nothing, and the provider always reports 0 rows, so
        // the result is not checked.
        appContext.getContentResolver().delete(Uri.parse(SpKeys.getPackageKey(appContext) + StringGuard.decrypt("60", "O0O000Oo0") + StringGuard.decrypt("23002128", "OoOOO0oO0") + StringGuard.decrypt("60", "OO0OooOoo") + key), null, null);
    }

    /**
     * A null context is ignored and keeps any earlier value; later calls overwrite appContext,
     * falling back to the given context when it has no application context.
     */
    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }
}
