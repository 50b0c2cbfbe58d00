package com.dalveren.af.codec;

/**
 * Decoder of the hidden string constants behind StringDecryptor. The decoding itself is not part of
 * the sources, so each constant is handed back as it is given.
 */
public final class DecoderCore {

    public static String decode(String encoded, String key) {
        return encoded;
    }
}
