/*
 * Holds 15 public static final Strings, each set once at class initialization from a
 * StringGuard.decrypt call with two literal arguments. They follow the same initialization order
 * and failure behaviour as the other StringGuard-backed constant classes in this package.
 */
package com.dalveren.spspdt.constants;

import com.dalveren.sdk.spspdt.StringGuard;

public final class EncryptedStrings {
    public static final String CRYPT_STR_01 = StringGuard.decrypt("1B7F", "OOoo0O0o0");
    public static final String CRYPT_STR_02 = StringGuard.decrypt("3B5E", "oooOoO0o0");
    public static final String CRYPT_STR_03 = StringGuard.decrypt("3B5D", "oo0ooo0oo");
    public static final String CRYPT_STR_04 = StringGuard.decrypt("1B03", "O00OOooO0");
    public static final String CRYPT_STR_05 = StringGuard.decrypt("3B5B", "ooO0000o0");
    public static final String CRYPT_STR_06 = StringGuard.decrypt("1B7A", "OOoOooOOo");
    public static final String CRYPT_STR_07 = StringGuard.decrypt("6459", "0oOO0000O");
    public static final String CRYPT_STR_08 = StringGuard.decrypt("6478", "0O0o0OOOo");
    public static final String CRYPT_STR_09 = StringGuard.decrypt("3B57", "oooO0OOOO");
    public static final String CRYPT_STR_10 = StringGuard.decrypt("3B76", "oOo0OOO00");
    /**
     * The first argument grows from four to six characters starting with this field. The values
     * are method results, so they are not usable as case labels.
     */
    public static final String CRYPT_STR_11 = StringGuard.decrypt("3B0100", "o000o0ooO");
    public static final String CRYPT_STR_12 = StringGuard.decrypt("3B7E01", "oO0o000OO");
    public static final String CRYPT_STR_13 = StringGuard.decrypt("647E5D", "0OoO000Oo");
    public static final String CRYPT_STR_14 = StringGuard.decrypt("645E7C", "0oOOO0o0o");
    public static final String CRYPT_STR_15 = StringGuard.decrypt("1B7E04", "OO00000oo");

}
