package com.dalveren.security;

/**
 * Decoder of the integrity checks' hidden string constants. The decoding itself is not part of the
 * sources, so each constant is handed back as it is given.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String encoded, String key) {
        return encoded;
    }
}
