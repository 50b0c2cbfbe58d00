/*
 * Supplies preference key names as static strings, each produced by StringGuard.decrypt from an
 * encoded literal and a key string, and builds one key that is specific to the running app.
 * Nothing here reads or writes storage; callers pass these strings on to their own storage calls.
 */
package com.dalveren.sdk.spspdt.utils.sp;

import android.content.Context;

import com.dalveren.sdk.spspdt.StringGuard;

public class SpKeys {
    /**
     * Every constant is computed once during static initialization, so an exception thrown by
     * StringGuard.decrypt would surface as an ExceptionInInitializerError the first time the class
     * is used.
     */
    public static final String KEY_PREFIX = StringGuard.decrypt("0C5F01440A013B751F40", "o0o0ooOO0");
    public static final String KEY_SEPARATOR = StringGuard.decrypt("1F", "0oOOo0OoO");
    public static final String KEY_SUFFIX_ONE = StringGuard.decrypt("3C1B1D060157303C553B", "Ooooo0oO0");
    public static final String KEY_SUFFIX_TWO = StringGuard.decrypt("1C1B42590157", "oo00o0oOo");
    public static final String KEY_THREE = StringGuard.decrypt("59213B", "0OO0O0o00");
    public static final String KEY_FOUR = StringGuard.decrypt("5C002108", "0oOo0oooo");
    public static final String KEY_FIVE = StringGuard.decrypt("29235F0E1B", "OO0ooOO00");
    public static final String KEY_SIX = StringGuard.decrypt("2D5F0023555121", "O0oO00O0o");
    public static final String KEY_SEVEN = StringGuard.decrypt("390E233A0A", "OoOOoO0O0");
    public static final String KEY_EIGHT = StringGuard.decrypt("011A5C03", "oo0oO0ooO");
    public static final String KEY_NINE = StringGuard.decrypt("2C20011B512601", "OOoo0OoOo");
    public static final String KEY_TEN = StringGuard.decrypt("2C5C552E01", "O00Oo0o00");
    public static final String KEY_ELEVEN = StringGuard.decrypt("572A1B6F2E2303", "0Oo0OOooO");
    public static final String KEY_TWELVE = StringGuard.decrypt("533A1D1C5F3D6F210E5D2A", "0Ooo0O0Oo");
    public static final String KEY_THIRTEEN = StringGuard.decrypt("5345421C5F426F44164055", "000o0000o");
    public static final String KEY_FOURTEEN = StringGuard.decrypt("2C1A42435F1D301951231A55", "Oo000ooo0");

    /**
     * Joins KEY_PREFIX, the Context's package name and one more decrypted suffix, so a given app
     * always gets the same key; context must be non-null.
     */
    public static String getPackageKey(Context context) {
        return KEY_PREFIX + context.getPackageName() + StringGuard.decrypt("61235952611C1C", "OO00Oooo0");
    }
}
