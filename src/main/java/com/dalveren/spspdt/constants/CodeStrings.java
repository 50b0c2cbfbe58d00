/*
 * Supplies 64 shared String values, each taken from one StringGuard.decrypt call with two literal
 * arguments and stored in a public static final field. The calls run once, top to bottom, when the
 * class is first initialized. Any read of a field triggers all 64 calls. The JVM locks class
 * initialization, so concurrent first readers still see each call made only once and then share
 * the stored results.
 */
package com.dalveren.spspdt.constants;

import com.dalveren.sdk.spspdt.StringGuard;

/**
 * The class is final but declares no constructor, so it keeps the implicit public one. All members
 * are static, so callers read them without an instance.
 */
public final class CodeStrings {
    /**
     * This runs first during static initialization, and a later field cannot be read in a
     * half-initialized state by ordinary callers. Reordering these lines changes the order of the
     * decrypt calls but not the values each field receives.
     */
    public static final String CODE_STR_01 = StringGuard.decrypt("637F", "0Oo0ooooo");
    public static final String CODE_STR_02 = StringGuard.decrypt("1C7E", "OOOOo0ooo");
    public static final String CODE_STR_03 = StringGuard.decrypt("3C7D", "oOOo0oOOo");
    public static final String CODE_STR_04 = StringGuard.decrypt("637C", "0OOo00oo0");
    public static final String CODE_STR_05 = StringGuard.decrypt("635B", "0oOO0O0o0");
    public static final String CODE_STR_06 = StringGuard.decrypt("637A", "0OOoOO0OO");
    public static final String CODE_STR_07 = StringGuard.decrypt("6306", "00OOo0oOo");
    public static final String CODE_STR_08 = StringGuard.decrypt("1C58", "Ooo0O00oo");
    public static final String CODE_STR_09 = StringGuard.decrypt("3C57", "oo0OoO00o");
    public static final String CODE_STR_10 = StringGuard.decrypt("1C56", "OooOoo0oo");
    /**
     * From this field on, the first argument has six characters instead of four.
     * StringGuard.decrypt receives both literals exactly as written.
     */
    public static final String CODE_STR_11 = StringGuard.decrypt("1C015F", "O0ooOOooo");
    public static final String CODE_STR_12 = StringGuard.decrypt("635E7E", "0oOo0ooOO");
    public static final String CODE_STR_13 = StringGuard.decrypt("63015D", "00o0O0OO0");
    public static final String CODE_STR_14 = StringGuard.decrypt("1C0103", "O0000oOO0");
    public static final String CODE_STR_15 = StringGuard.decrypt("1C5E04", "Oo00O00oO");
    public static final String CODE_STR_16 = StringGuard.decrypt("1C7E5A", "OOooOooOo");
    public static final String CODE_STR_17 = StringGuard.decrypt("1C7E59", "OOoOo0Oo0");
    public static final String CODE_STR_18 = StringGuard.decrypt("1C0178", "O0OOoooOo");
    public static final String CODE_STR_19 = StringGuard.decrypt("3C7E08", "oO00ooo00");
    public static final String CODE_STR_20 = StringGuard.decrypt("3C0156", "o0oOOO000");
    public static final String CODE_STR_21 = StringGuard.decrypt("63027F", "00O000OoO");
    public static final String CODE_STR_22 = StringGuard.decrypt("1C7D01", "OO0O00O00");
    public static final String CODE_STR_23 = StringGuard.decrypt("3C7D02", "oO00Oo0O0");
    public static final String CODE_STR_24 = StringGuard.decrypt("3C7D03", "oO000O0oo");
    public static final String CODE_STR_25 = StringGuard.decrypt("3C7D7B", "oOOO00oOo");
    public static final String CODE_STR_26 = StringGuard.decrypt("63025A", "00o00O0O0");
    public static final String CODE_STR_27 = StringGuard.decrypt("1C7D79", "OOO00O0O0");
    public static final String CODE_STR_28 = StringGuard.decrypt("3C5D78", "ooOoo0OO0");
    public static final String CODE_STR_29 = StringGuard.decrypt("1C0208", "O000oOO0o");
    public static final String CODE_STR_30 = StringGuard.decrypt("630276", "00OOo0OO0");
    public static final String CODE_STR_31 = StringGuard.decrypt("1C035F", "O0oOoOoo0");
    /**
     * These fields are assigned from a method call, so they are not compile-time constants. They
     * cannot be used as switch case labels or annotation values, and other classes read them at
     * run time instead of inlining them.
     */
    public static final String CODE_STR_32 = StringGuard.decrypt("3C0301", "o00OOoOoO");
    public static final String CODE_STR_33 = StringGuard.decrypt("1C5C5D", "OooOOOo0O");
    public static final String CODE_STR_34 = StringGuard.decrypt("1C7C7C", "OOO0oooOO");
    public static final String CODE_STR_35 = StringGuard.decrypt("630304", "0000O00o0");
    public static final String CODE_STR_36 = StringGuard.decrypt("1C5C5A", "OooOo0Oo0");
    public static final String CODE_STR_37 = StringGuard.decrypt("3C5C79", "ooOo0O00o");
    public static final String CODE_STR_38 = StringGuard.decrypt("3C7C58", "oOo0O0o0o");
    public static final String CODE_STR_39 = StringGuard.decrypt("630377", "00OOO0O0O");
    public static final String CODE_STR_40 = StringGuard.decrypt("1C7C09", "OO0O0o000");
    public static final String CODE_STR_41 = StringGuard.decrypt("1C5B7F", "OoOo00o0o");
    public static final String CODE_STR_42 = StringGuard.decrypt("3C7B01", "oO00OOo0O");
    public static final String CODE_STR_43 = StringGuard.decrypt("1C047D", "O0O0ooO00");
    /**
     * If any StringGuard.decrypt call here throws, class initialization fails with
     * ExceptionInInitializerError. Every later access to any field of this class then fails with
     * NoClassDefFoundError, not only access to the field whose call failed.
     */
    public static final String CODE_STR_44 = StringGuard.decrypt("3C7B03", "oO00O0o0o");
    public static final String CODE_STR_45 = StringGuard.decrypt("635B7B", "0oOo0000o");
    public static final String CODE_STR_46 = StringGuard.decrypt("635B7A", "0oOoo0OOo");
    public static final String CODE_STR_47 = StringGuard.decrypt("630459", "00oOO0oOO");
    public static final String CODE_STR_48 = StringGuard.decrypt("1C0458", "O0o0Ooo00");
    public static final String CODE_STR_49 = StringGuard.decrypt("3C7B08", "oO000o0oo");
    public static final String CODE_STR_50 = StringGuard.decrypt("3C5B56", "oooo0Oooo");
    public static final String CODE_STR_51 = StringGuard.decrypt("635A00", "0o00o0OOO");
    public static final String CODE_STR_52 = StringGuard.decrypt("63057E", "00OOOoOOo");
    public static final String CODE_STR_53 = StringGuard.decrypt("3C057D", "o0OOoO0oO");
    public static final String CODE_STR_54 = StringGuard.decrypt("1C5A5C", "OoooO0Oo0");
    public static final String CODE_STR_55 = StringGuard.decrypt("3C7A7B", "oOOoo0o0O");
    public static final String CODE_STR_56 = StringGuard.decrypt("1C5A7A", "OoO0OOOoO");
    public static final String CODE_STR_57 = StringGuard.decrypt("637A59", "0Oo00OOOO");
    public static final String CODE_STR_58 = StringGuard.decrypt("3C7A07", "oO0oooo00");
    public static final String CODE_STR_59 = StringGuard.decrypt("1C0557", "O0oo0oO0o");
    public static final String CODE_STR_60 = StringGuard.decrypt("1C5A76", "OoO00oO0O");
    public static final String CODE_STR_61 = StringGuard.decrypt("3C5900", "oo0OOoO0O");
    public static final String CODE_STR_62 = StringGuard.decrypt("637901", "0O0ooo0O0");
    public static final String CODE_STR_63 = StringGuard.decrypt("63065D", "00o0o0000");
    /**
     * This is the last of the 64 initializers. A field added after it is initialized last, and its
     * call still runs whenever any other field is first read.
     */
    public static final String CODE_STR_64 = StringGuard.decrypt("637709", "0O00Oo0OO");
}
