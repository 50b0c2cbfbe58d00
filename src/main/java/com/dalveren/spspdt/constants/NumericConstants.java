/*
 * Holds integer settings; TIMEOUT_SECONDS is 30×60 = 1800, and each is inlined into callers.
 */
package com.dalveren.spspdt.constants;

public final class NumericConstants {
    public static final int ZERO_VALUE = 0;
    public static final int TIMEOUT_SECONDS = 30*60;
    public static final int RETRY_LIMIT = 75;
    public static final int UNIT_ONE = 1;
}
