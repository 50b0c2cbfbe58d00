/*
 * Defines 32 public static final String keys, each assigned from StringGuard.decrypt at class
 * initialization, in declaration order. Reading any one key runs all 32 calls first. One failing
 * call leaves the whole class unusable: the first access fails with ExceptionInInitializerError
 * and later accesses with NoClassDefFoundError.
 */
package com.dalveren.spspdt.constants;

import com.dalveren.sdk.spspdt.StringGuard;

/**
 * Unlike the other constant classes in this package, this class is not final, so it can be
 * subclassed. A subclass sees these keys as inherited static fields.
 */
public class LookupKeys {
    public static final String LOOKUP_KEY_01 = StringGuard.decrypt("005F", "Ooo0Oo0oO");
    public static final String LOOKUP_KEY_02 = StringGuard.decrypt("7F7E", "0OOoooooO");
    public static final String LOOKUP_KEY_03 = StringGuard.decrypt("005D", "Oo0oOOOOO");
    public static final String LOOKUP_KEY_04 = StringGuard.decrypt("005C", "Oo0OO000O");
    public static final String LOOKUP_KEY_05 = StringGuard.decrypt("205B", "oooO0Oooo");
    public static final String LOOKUP_KEY_06 = StringGuard.decrypt("7F5A", "0ooooooO0");
    public static final String LOOKUP_KEY_07 = StringGuard.decrypt("7F79", "0O0oOOoO0");
    public static final String LOOKUP_KEY_08 = StringGuard.decrypt("0007", "O0oo0OOoo");
    public static final String LOOKUP_KEY_09 = StringGuard.decrypt("7F08", "00Oo0Oooo");
    public static final String LOOKUP_KEY_10 = StringGuard.decrypt("2076", "oO0oO0o0O");
    /**
     * First of the six-character first arguments, which continue through the final key.
     */
    public static final String LOOKUP_KEY_11 = StringGuard.decrypt("7F015F", "00o00o0Oo");
    public static final String LOOKUP_KEY_12 = StringGuard.decrypt("007E01", "OO0oOOo0o");
    public static final String LOOKUP_KEY_13 = StringGuard.decrypt("7F0102", "000o0O0oO");
    public static final String LOOKUP_KEY_14 = StringGuard.decrypt("005E03", "Oo0ooooo0");
    public static final String LOOKUP_KEY_15 = StringGuard.decrypt("005E04", "Oo0o0O000");
    public static final String LOOKUP_KEY_16 = StringGuard.decrypt("7F5E5A", "0oooOoOoo");
    public static final String LOOKUP_KEY_17 = StringGuard.decrypt("205E79", "ooOOOOooo");
    public static final String LOOKUP_KEY_18 = StringGuard.decrypt("000107", "O00ooO00o");
    public static final String LOOKUP_KEY_19 = StringGuard.decrypt("007E57", "OOoOoO000");
    public static final String LOOKUP_KEY_20 = StringGuard.decrypt("200156", "o0o000ooo");
    public static final String LOOKUP_KEY_21 = StringGuard.decrypt("205D00", "oo0Ooo0O0");
    public static final String LOOKUP_KEY_22 = StringGuard.decrypt("7F7D01", "0O00OOOo0");
    public static final String LOOKUP_KEY_23 = StringGuard.decrypt("7F5D5D", "0oooo0o0o");
    public static final String LOOKUP_KEY_24 = StringGuard.decrypt("207D7C", "oOOo00oO0");
    public static final String LOOKUP_KEY_25 = StringGuard.decrypt("207D04", "oO00OOoo0");
    public static final String LOOKUP_KEY_26 = StringGuard.decrypt("7F7D7A", "0OO00oo0O");
    public static final String LOOKUP_KEY_27 = StringGuard.decrypt("207D06", "oO0OoOOOo");
    public static final String LOOKUP_KEY_28 = StringGuard.decrypt("207D58", "oOo0o0OOo");
    public static final String LOOKUP_KEY_29 = StringGuard.decrypt("000277", "O0Oo0o00O");
    public static final String LOOKUP_KEY_30 = StringGuard.decrypt("7F7D76", "0OO00oOOO");
    public static final String LOOKUP_KEY_31 = StringGuard.decrypt("205C00", "oo0O0OoOo");
    /**
     * The last key. Its value comes from a method call, so it cannot serve as a switch case label
     * or an annotation value.
     */
    public static final String LOOKUP_KEY_32 = StringGuard.decrypt("7F035E", "00ooOOoOO");
}
