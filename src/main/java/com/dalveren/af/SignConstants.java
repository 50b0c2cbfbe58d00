/*
 * Holds two text constants that are decoded when the class loads, plus a code method that always
 * returns 0.
 */
package com.dalveren.af;

public final class SignConstants {
    private static final String SHORT_TEXT = StringDecryptor.decrypt("4A4A", "wwuuwvuvu");
    private static final String LONG_TEXT = StringDecryptor.decrypt("161B021F5B160416001B1004", "wuvvvuvww");

    public static int defaultCode() {
        return 0;
    }
}
