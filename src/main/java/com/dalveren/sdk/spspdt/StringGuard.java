package com.dalveren.sdk.spspdt;

/**
 * Decoder of the SDK's hidden string constants. The decoding itself is not part of the sources, so
 * each constant is handed back as it is given.
 */
public final class StringGuard {

    private StringGuard() {
    }

    public static String decrypt(String encrypted, String key) {
        return encrypted;
    }
}
